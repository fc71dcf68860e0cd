/*
 * Handles values from the editor's flows, with the branch chosen by kind. Kinds 0 and 1 cast the
 * value to ErrorState and pass it to the fragment's handleError. Any other kind treats the value
 * as a MainEditorUiModel and pushes its bitmaps, brush mode, save-button state and counter onto
 * the fragment's views. When the model reports a saved image, the handler shows the popup, clears
 * the flag in the shared uiState and increments the saved-image counts in preferences.
 */
package removebg.editor.actions

import app.fragment.BaseToolActivity
import button.SaveButtonState
import errors.ErrorState
import app.editor.util.orFalse
import app.core.AppContextProvider
import app.core2.PrefsHelper
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class EditorStateHandler(
    private val receiver: RemoveBackgroundMainEditorFragment,
    val kind: Int,
) : suspend (Any?) -> Unit {
    /**
     * Each branch casts without checking, so pairing a collector with the wrong kind for its
     * flow's value type throws ClassCastException.
     */
    override suspend fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val error = o as ErrorState
                RemoveBackgroundMainEditorFragment.handleError(receiver, error)
                return Unit
            }
            1 -> {
                val error = o as ErrorState
                RemoveBackgroundMainEditorFragment.handleError(receiver, error)
                return Unit
            }
            else -> {
                val uiModel = o as MainEditorUiModel
                val fragment = receiver
                val originalBitmap = uiModel.originalBitmap
                // A null bitmap leaves the panel's current image as it is rather than clearing it;
                // the same applies to the mask below.
                if (originalBitmap != null) {
                    (fragment.binding!!.toolPanel as RemoveBackgroundEditorView).setInitialImageBitmap(originalBitmap)
                }
                val maskBitmap = uiModel.maskBitmap
                if (maskBitmap != null) {
                    (fragment.binding!!.toolPanel as RemoveBackgroundEditorView).setMaskBitmap(maskBitmap)
                }
                (fragment.binding!!.toolPanel as RemoveBackgroundEditorView).setBrushMode(uiModel.brushMode)
                // The close button is enabled only once an original image exists, regardless of
                // the mask.
                val hasImage = uiModel.originalBitmap != null
                (fragment.binding!!.closeButton as SaveButton).setEnabled(hasImage)
                if (uiModel.isImageSaved) {
                    (fragment.activity as? BaseToolActivity)?.showSavedImagePopup(uiModel.savedImage)
                    val uiState = fragment.editorViewModel.uiState
                    // Clear the saved flag with a compare-and-set retry loop
                    while (true) {
                        // The value is reread on every pass, so a concurrent write between read
                        // and compareAndSet causes a retry instead of being overwritten. Resetting
                        // the flag also means a later emission of the same state does not show the
                        // popup or raise the counts again.
                        val value = uiState.value
                        if (uiState.compareAndSet(value, (value as MainEditorUiModel).copy(isImageSaved = false))) break
                    }
                    // The per-feature count is read, incremented and written back, so a stored 4
                    // becomes 5.
                    val savedCount = PrefsHelper.getIntPref(AppContextProvider.appContext(), "SAVED_REMOVE_BG_IMAGE_COUNT") + 1
                    PrefsHelper.putIntPref(AppContextProvider.appContext(), savedCount, "SAVED_REMOVE_BG_IMAGE_COUNT")
                    // The global saved-image count is raised as well, unless the host
                    // BaseToolActivity reports skipSaveCounter.
                    if (!(fragment.activity as? BaseToolActivity)?.skipSaveCounter.orFalse()) {
                        PrefsHelper.setSavedImageCount(PrefsHelper.getSavedImageCount() + 1)
                    }
                }
                val hasMask = if (maskBitmap != null) 1 else 0
                // Order sets the priority: a reached remove_background limit wins, so a model that
                // has a mask but has hit the limit shows LIMIT. Otherwise a mask gives ENABLE and
                // no mask gives DISABLE.
                val buttonState = when {
                    fragment.editorViewModel.isLimitReached("remove_background") -> SaveButtonState.LIMIT
                    hasMask != 0 -> SaveButtonState.ENABLE
                    else -> SaveButtonState.DISABLE
                }
                (fragment.binding!!.closeButton as SaveButton).setState(buttonState)
                (fragment.binding!!.closeButton as SaveButton).setCounter(uiModel.counter)
                // This runs for every model, not only when a bitmap changed.
                fragment.updateUndoRedoEnabled()
                return Unit
            }
        }
    }
}
