package removebg.editor.actions

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.FragmentManager
import app.core.AppContextProvider
import app.fragment.BaseToolActivity
import app.popup.SelectTierSheet
import ext.showSavedResult
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.RemoveBackgroundEditorViewBinding
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import kotlinx.coroutines.CoroutineScope

/** The editor's banner: the processing popup while the view model works. */
class BannerStateHandler(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(loading: Boolean) {
        val activity = fragment.activity as? BaseToolActivity ?: return
        if (loading) activity.showLoading(fragment.getString(R.string.popup_loading_processing_remove_background))
        else activity.dismissLoading()
    }
}

/** The brushed cut-out over the chosen background, shown over the editor while a background is chosen. */
class ImageStateHandler(
    @Suppress("unused") private val scope: CoroutineScope,
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (Bitmap?) -> Unit {
    override suspend fun invoke(preview: Bitmap?) {
        val editor = fragment.binding?.editor ?: return
        editor.previewImage.setImageBitmap(preview)
        editor.previewImage.visibility = if (preview != null &&
            fragment.editorViewModel.editorState.value.background != BackgroundChoice.None) View.VISIBLE else View.GONE
    }
}

/** The original photo over the cut-out while the compare overlay is held. */
class OverlayButton(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(showOriginal: Boolean) {
        (fragment.binding?.toolPanel as RemoveBackgroundEditorView?)?.setOriginalVisible(showOriginal)
    }
}

/**
 * The top bar while the photo is cut out: the photo shows in the editor at once, and save, undo
 * and the brush tabs wait for the cut-out.
 */
class ToolbarStateHandler(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (Pair<Bitmap, Boolean>?) -> Unit {
    override suspend fun invoke(processing: Pair<Bitmap, Boolean>?) {
        val binding = fragment.binding ?: return
        val working = processing != null && !processing.second
        if (working && fragment.editorViewModel.editorState.value.maskedImage == null) {
            binding.toolPanel.setInitialImageBitmap(processing!!.first)
        }
        binding.editor.toolTabs.isEnabled = !working
        val activity = fragment.activity as? BaseToolActivity
        if (working) activity?.showLoading(fragment.getString(R.string.popup_loading_processing_remove_background))
        else if (!fragment.editorViewModel.loading.value) activity?.dismissLoading()
        if (working) binding.closeButton.isEnabled = false
        else binding.closeButton.setState(binding.closeButton.state)
    }
}

/** The brush view of the editor's layout. */
val RemoveBackgroundEditorViewBinding.brushView: BrushImageView get() = brushImageView

/** The strokes drawn (undo stack) and undone (redo stack), and the listener told of both. */
val BrushImageView.paths: java.util.Stack<Any> get() = undoStack
val BrushImageView.undonePaths: java.util.Stack<Any> get() = redoStack
val BrushImageView.onPathsChanged get() = brushChangeListener

/** The mask as brushed (initial mask and strokes) at the photo's size, handed to [onResult]. */
fun RemoveBackgroundEditorView.requestResultBitmap(onResult: (Any?) -> Unit) = processPaths(onResult)

/** The "saved in the gallery" popup of [result]. */
fun BaseToolActivity.showSavedImagePopup(result: SaveImageResult?) = showSavedResult(result)

/** A screen opened to save without counting (the intent's SKIP_SAVE_COUNTER). */
val BaseToolActivity.skipSaveCounter: Boolean get() = intent.getBooleanExtra("SKIP_SAVE_COUNTER", false)

/** The premium tiers for [service], shown when the day's free saves are used up. */
fun AppContextProvider.showSelectTierSheet(fragmentManager: FragmentManager, service: String) =
    SelectTierSheet.show(fragmentManager, service) {}
