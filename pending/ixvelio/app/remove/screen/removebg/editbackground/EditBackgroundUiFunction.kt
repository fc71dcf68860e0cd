/*
 * Renders the edit-background state into the fragment's views for kind 0, and passes dialog errors
 * to the hosting activity for any other kind. For a state, it sets the source bitmap and rebuilds
 * the tabs only when there are more types than tabs. It then syncs the selected tab and the
 * controller, applies the chosen photo or color background, and points the slider at blur or
 * opacity. It also handles the one-shot saved popup and the save counters, toggles the block view,
 * and refreshes the buttons. The popup branch writes back to the state flow, which emits again and
 * re-enters this function with the flag cleared.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.editor.util.orFalse
import app.fragment.BaseToolActivity
import app.core.AppContextProvider
import kotlinx.coroutines.flow.update
import beldevo.j_2
import app.core2.PrefsHelper
import ixvelio.app.remove.R
import errors.ErrorStateDialog as ErrorDialogState
import errors.ErrorState
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActionHandler
import transform.ImageTransform
import widget.SaveButtonState

/**
 * Kind 0 expects an EditBackgroundUiModel and any other kind an ErrorState, so the collector must
 * pair the kind with the matching flow.
 */
class EditBackgroundUiFunction(
    val kind: Int,
    val fragment: EditBackgroundFragment,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // Renders the UI model
                val state = value as EditBackgroundUiModel
                val fragment = fragment

                val bitmap = state.bitmap

                // A null bitmap leaves the previously set image in place.
                bitmap?.let {
                    fragment.binding.editBackgroundView.setInitialImageBitmap(it)
                }

                // Null types count as empty, which skips tab and controller syncing entirely.
                val currentBackgroundTypes = state.backgroundTypes ?: emptyList()
                val selection = state.selection
                val selectedObjectId = selection?.second

                if (currentBackgroundTypes.isNotEmpty()) {
                    // Tabs are rebuilt only when there are fewer tabs than types: 2 tabs and 3
                    // types means clear and add 3, while equal or fewer types keep the existing
                    // tabs and titles. Listeners are cleared first so exactly one is attached
                    // after a rebuild.
                    if (fragment.binding.tabLayout.tabCount < currentBackgroundTypes.size) {
                        fragment.binding.tabLayout.removeAllTabs()
                        fragment.binding.tabLayout.clearOnTabSelectedListeners()

                        currentBackgroundTypes.forEach { type ->
                            val tab = fragment.binding.tabLayout.newTab()
                            tab.text = type.title()
                            fragment.binding.tabLayout.addTab(tab)
                        }

                        fragment.binding.tabLayout.addOnTabSelectedListener(
                            j_2(fragment, 6)
                        )
                    }


                    // Selection is forced only on a mismatch, so a render that already agrees with
                    // the tab bar triggers no tab selection.
                    if (fragment.binding.tabLayout.selectedTabPosition != state.selectedIndex) {
                        fragment.binding.tabLayout.getTabAt(state.selectedIndex)?.select()
                    }

                    // The index must lie in 0 until size; getTabAt above returns null quietly, but
                    // this lookup throws IndexOutOfBoundsException.
                    val currentSelectedType =
                        currentBackgroundTypes[state.selectedIndex]

                    fragment.controller.setBackgroundType(currentSelectedType)

                    // The id is the second half of the selection pair, for example the hex string
                    // of a color, and is null when nothing is selected.
                    fragment.controller.setSelectedItemId(selectedObjectId)
                }

                val opacity = state.opacity
                val blur = state.blur

                // Without a selection no background is applied, and types other than photo or
                // color are ignored.
                if (selection != null) {
                    when (selection.first) {
                        is PhotoBackgroundType -> {
                            fragment.binding.editBackgroundView.applyPhotoBackground(
                                selection.second,
                                blur,
                                state.initialTransform ?: ImageTransform()
                            )
                        }

                        is ColorBackgroundType -> {
                            fragment.binding.editBackgroundView.applyColorBackground(
                                selection.second,
                                opacity
                            )
                        }

                        else -> {}
                    }
                }

                // A color type sets the slider to opacity; any other non-null type sets it to
                // blur.
                if (selection != null && selection.first != null) {
                    if (selection.first is ColorBackgroundType) {
                        fragment.binding.labelText.setText(
                            fragment.getString(R.string.edit_background_label_opacity)
                        )
                        fragment.binding.slider.setValue(opacity)
                    } else {
                        fragment.binding.labelText.setText(
                            fragment.getString(R.string.edit_background_label_blur)
                        )
                        fragment.binding.slider.setValue(blur)
                    }
                }

                // The flag is reset right after the popup is shown, so the next emission neither
                // shows the popup again nor counts the save twice.
                if (state.shouldShowSavedPopup) {

                    (fragment.activity as? BaseToolActivity)?.showSavedImagePopup(state.saveResult)
                    fragment.viewModel.state.update {
                        it.copy(shouldShowSavedPopup = false)
                    }

                    // The per-screen counter is read and written back plus one; this call takes
                    // the value before the key.
                    PrefsHelper.putIntPref(
                        AppContextProvider.appContext(),
                        PrefsHelper.getIntPref(
                            AppContextProvider.appContext(),
                            "SAVED_REMOVE_BG_IMAGE_COUNT"
                        ) + 1,
                        "SAVED_REMOVE_BG_IMAGE_COUNT"
                    )

                    // A host that is not a BaseToolActivity makes the safe call null, and orFalse
                    // turns that into false, so the global count still increments; only a
                    // BaseToolActivity with excludeFromSaveCount true skips it.
                    if (!(fragment.activity as? BaseToolActivity)?.excludeFromSaveCount.orFalse()) {
                        PrefsHelper.setSavedImageCount(
                            PrefsHelper.getSavedImageCount() + 1
                        )

                    }
                }

                // A null countState hides the block view; an amount of 0 also hides it, and any
                // other amount shows it.
                state.countState?.let { countState ->
                    // A zero amount is treated as no amount
                    val remainingAmount = countState.amount.takeIf { it != 0 }
                    // launchWhenStarted holds the visibility change until the view lifecycle is at
                    // least STARTED.
                    fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        fragment.binding.blockView.isVisible = remainingAmount != null
                    }
                } ?: fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    fragment.binding.blockView.isVisible = false
                }

                // A missing transform resets the object layer to a default ImageTransform.
                fragment.binding.editBackgroundView.objectLayerView.setTransformInfo(
                    state.transform ?: ImageTransform()
                )

                fragment.updateButtonStates()

                // The limit check for "remove_background" chooses LIMIT over ENABLE, and the
                // counter shows saveCount.
                val buttonState = if (fragment.viewModel.isLimited("remove_background")) {
                    SaveButtonState.LIMIT
                } else {
                    SaveButtonState.ENABLE
                }

                fragment.binding.saveButton.setState(buttonState)
                fragment.binding.saveButton.setCounter(state.saveCount)
            }

            else -> {
                // Shows dialog errors in the hosting activity
                val effect = value as ErrorState
                val fragment = fragment
                // Only ErrorDialogState values reach the activity, and the dialog receives a
                // ProfilePhotoActionHandler of kind 2 holding the effect; other ErrorState values
                // are ignored.
                when (effect) {
                    is ErrorDialogState -> {
                        (fragment.activity as? BaseToolActivity)?.showErrorDialog(
                            effect.errorType,
                            effect.message,
                            ProfilePhotoActionHandler(2, fragment, effect)
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
