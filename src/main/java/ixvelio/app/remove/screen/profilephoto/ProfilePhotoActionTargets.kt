package ixvelio.app.remove.screen.profilephoto

import errors.ErrorState
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundUiState
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import videoenhance.EnhanceEditorViewModel

// The members ProfilePhotoActionHandler calls on other screens, under the names it uses.

/** Kind 8: the layer editor's submenus all close. */
internal fun LayerEditorActivity.hideSubMenu() = setSubMenuVisibility()

/** Kind 5: the video editor's tool state is reset (its loading off). */
internal fun EnhanceEditorViewModel.reset() = setLoading(false)

/** Kind 2: the edit-background state starts over. */
internal fun EditBackgroundViewModel.clearState() { uiStateFlow.value = EditBackgroundUiState() }

/** Kind 3: the error popup's detail goes back to the editor's error handling. */
internal fun RemoveBackgroundMainEditorFragment.handleEffect(action: Any?) {
    if (action is ErrorState) RemoveBackgroundMainEditorFragment.handleError(this, action)
}
