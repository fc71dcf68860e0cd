/*
 * Routes editor callbacks by the mode fixed at construction. The untyped invoke either forwards
 * bitmaps to the typed overload, resets the brush and reprocesses, or reacts to an ad result. The
 * typed overload sends non-null bitmaps either to a view-model update or to one of the masking
 * coroutines. Mode 7 handlers are created here and passed to processPaths, so processed brush
 * paths come back through updateBitmap.
 */
package removebg.editor.actions

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import analytics.AnalyticsEvent
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import toast.AppToast
import toast.ToastBuilder
import toast.ToastType

// Callbacks of the remove-background editor screen; `mode` selects the action to run.
class RemoveBackgroundClickHandler(
    private val fragment: RemoveBackgroundMainEditorFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            // The nullable cast lets null through, and every typed branch ignores null; a non-null
            // value that is not a Bitmap throws here.
            0, 1, 2, 3, 4, 6, 7 -> invoke(o as Bitmap?)
            5 -> {
                // Reset button: clear drawing and reprocess
                fragment.setResetting(true)
                val editorView = fragment.binding!!.toolPanel as RemoveBackgroundEditorView
                val brushView = editorView.binding.brushView as BrushImageView
                // Clearing both stacks leaves nothing to undo or redo, and the callback then
                // reports the two empty lists so listeners stay in step with the view.
                brushView.paths.clear()
                brushView.undonePaths.clear()
                brushView.invalidate()
                brushView.onPathsChanged?.invoke(brushView.paths, brushView.undonePaths)

                // Reprocess the original image
                val viewModel = fragment.maskEditorViewModel
                val state = viewModel.editorState
                val imagePath = state.value.originalImagePath
                val maskPath = state.value.maskImagePath
                // Reprocessing needs both paths; if either is null the drawing is still cleared
                // and resetting stays set, but the image is left as it is.
                if (imagePath != null && maskPath != null) {
                    // The reprocess is launched in viewModelScope, so it is not cancelled when the
                    // fragment's view goes away.
                    viewModel.viewModelScope.launch {
                        viewModel.reprocessImage(imagePath, maskPath, null, true)
                    }
                }

                // Analytics
                val bundle = Bundle()
                Firebase.analytics.logEvent("REMOVEBG_RESULT_CLICK_RESET", bundle)
            }

            else -> {
                // Every mode outside 0 to 7 lands here and expects a Boolean; null or any other
                // type throws on this cast.
                val adWatched = o as Boolean
                if (adWatched) {
                    val editorView = fragment.binding!!.toolPanel as RemoveBackgroundEditorView
                    val handler = RemoveBackgroundClickHandler(fragment, 7)
                    editorView.processPaths(handler)
                } else {
                    // Show warning toast
                    val builder = ToastBuilder()
                    builder.type = ToastType.WARNING
                    builder.message = fragment.getString(R.string.toast_not_watch_ads)
                    builder.iconRes = R.drawable.ic_warning
                    builder.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                    builder.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                    builder.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    val toast = AppToast(builder)
                    toast.show(fragment.requireActivity())
                }
            }
        }
    }

    fun invoke(bitmap: Bitmap?) {
        when (mode) {
            0 -> {
                if (bitmap != null) {
                    fragment.editorViewModel.let { viewModel ->
                        viewModel.viewModelScope.launch {
                            ProcessMaskedImageCoroutine(viewModel, bitmap)
                        }
                    }
                }
            }

            1 -> {
                if (bitmap != null) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        // The same bitmap serves as both image and mask, and the coroutine is
                        // cancelled along with the fragment's view lifecycle.
                        ApplyBackgroundRemovalCoroutine(fragment, bitmap, bitmap)
                    }
                }
            }

            // Modes 2 to 4 behave like the else branch below, which handles mode 7 and any other
            // mode that reaches this overload.
            2, 3, 4 -> {
                if (bitmap != null) {
                    fragment.editorViewModel.updateBitmap(bitmap)
                }
            }

            6 -> {
                if (bitmap != null) {
                    fragment.editorViewModel.let { viewModel ->
                        viewModel.viewModelScope.launch {
                            SaveMaskedResultCoroutine(viewModel, bitmap)
                        }
                    }
                }
            }

            else -> {
                if (bitmap != null) {
                    fragment.editorViewModel.updateBitmap(bitmap)
                }
            }
        }
    }
}
