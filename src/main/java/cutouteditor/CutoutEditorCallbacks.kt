/*
 * Wires the cut-out editor activity's views to its view model. Click and touch listeners act on
 * the editor view, and the tab listener writes the chosen tool into editorState. Two suspend
 * blocks collect editorState back into the editor view. Input flows into the state, and the
 * observers push the photo, the mask and the brush mode out to the view. The done button's path
 * sets the activity result through refinedData.
 */
package cutouteditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import brush.BrushMode
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

/** The editor's confirm-dialog actions. */
object ActionDialogs {
    /** Keeps the editor open. */
    val NO_OP: () -> Unit = {}

    /** Leaves the editor without its edits. */
    fun finish(activity: Activity): () -> Unit = { activity.finish() }
}

/** The editor's buttons: 0 done (hands the refined cut-out back), 1 back, 2 undo, 3 redo. */
class EditorClickListener(private val activity: MelvoVanRemoveBackgroundMainEditorActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editor = activity.binding.editorView
        when (kind) {
            // The result is set and the activity finished inside processPaths' callback, so
            // finishing waits for the brushed mask. If the mask is not a Bitmap, or refinedData
            // returns null because no photo path is known, the activity finishes without a result.
            0 -> editor.processPaths { mask ->
                val data = (mask as? Bitmap)?.let {
                    activity.toolViewModel.refinedData(it, activity.intent.getParcelableExtra<RemovedImageData>("data")?.label)
                }
                if (data != null) activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", data))
                activity.finish()
            }
            1 -> activity.onBackPressed()
            2 -> editor.undo()
            else -> editor.redo()
        }
        // Runs for every kind, so the undo and redo buttons follow the stacks at once.
        activity.updateButtonStates()
    }
}

/** Shows the photo without its mask while the overlay is held. */
class OriginalPreviewTouch(private val activity: MelvoVanRemoveBackgroundMainEditorActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // DOWN and MOVE keep the original shown; UP, CANCEL or any other action hides it again.
        // Returning true claims the gesture, so the later MOVE and UP events reach this listener.
        val held = event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE
        activity.binding.editorView.setOriginalVisible(held)
        return true
    }
}

/** The erase and restore tabs: the tab's position is the tool's ordinal. */
class ToolTabListener(private val activity: MelvoVanRemoveBackgroundMainEditorActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Position 0 is ERASE and 1 is RESTORE; a position past the enum is ignored.
        val tool = CutoutTool.values().getOrNull(tab.position) ?: return
        activity.toolViewModel.editorState.update { it.copy(tool = tool) }
    }
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/** The photo and the mask into the editor view, each time they change. */
class ObserveEditorState(
    private val activity: MelvoVanRemoveBackgroundMainEditorActivity,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a change of the photo or mask gets through, so a tool change alone does not reload
        // the images. collectLatest cancels an unfinished update when a newer pair arrives.
        activity.toolViewModel.editorState
            .distinctUntilChangedBy { it.originBitmap to it.maskBitmap }
            .collectLatest { state ->
                state.originBitmap?.let(activity.binding.editorView::setInitialImageBitmap)
                state.maskBitmap?.let(activity.binding.editorView::setMaskBitmap)
                activity.updateButtonStates()
            }
    }
}

/** The selected tool into the editor view's brush. */
class ObserveSelectionState(
    private val activity: MelvoVanRemoveBackgroundMainEditorActivity,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a new tool gets through, so a photo or mask change does not reset the brush mode.
        activity.toolViewModel.editorState.map { it.tool }.distinctUntilChanged().collectLatest { tool ->
            activity.binding.editorView.setBrushMode(if (tool == CutoutTool.ERASE) BrushMode.ERASE else BrushMode.RESTORE)
        }
    }
}
