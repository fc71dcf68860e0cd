/*
 * Drives the restoration activity's screen from the view model's UI state. Each emitted state sets
 * the blocking overlay and retry button and shows or hides the message. It shows any one-shot
 * saved popup and then clears that flag in the state. It also switches between the image result
 * and a video result fragment, and chooses between the diamond marker and the save counter.
 * collectLatest cancels handling of a state when a newer one arrives.
 */
package app.restore.ui

import android.view.View
import androidx.core.view.isVisible
import anime.result.ResultTab
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.popup.SavedPopup
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.restore.RestorationActivity

suspend fun collectRestorationState(activity: RestorationActivity) {
    activity.viewModel.getUiState().collectLatest { state ->
        activity.binding.blockView.isVisible = state.progressLoading != null || state.hasError
        activity.binding.btnRetry.isVisible = state.hasError

        // When progressLoading is null the message is hidden; a resource id of 0 shows an empty
        // string instead of looking up a resource.
        state.progressLoading?.let { (messageResId, _) ->
            activity.showErrorMessage(messageResId.takeIf { it != 0 }?.let { activity.getString(it) } ?: "")
        } ?: activity.hideErrorMessage()

        if (state.showImageSavedMessage) {
            SavedPopup.showPopup(
                activity.supportFragmentManager,
                activity.getString(R.string.popup_saved_image_title)
            )
            // Resetting the flag stops the same popup from showing again on the next emitted
            // state.
            activity.viewModel.getUiState().update { it.copy(showImageSavedMessage = false) }
        }

        if (state.showVideoSavedMessage) {
            if (!activity.isCounted) {
                PrefsHelper.setSavedImageCount(PrefsHelper.getSavedImageCount() + 1)
            }
            // The stored restoration count is read and written back one higher, so 3 becomes 4;
            // the saved image count is raised only when isCounted is false.
            val savedCount = PrefsHelper.getIntPref(
                AppContextProvider.getContext(),
                "SAVED_RESTORATION_IMAGE_COUNT"
            ) + 1
            PrefsHelper.putIntPref(
                AppContextProvider.getContext(),
                savedCount,
                "SAVED_RESTORATION_IMAGE_COUNT"
            )
            SavedPopup.showPopup(
                activity.supportFragmentManager,
                activity.getString(R.string.popup_saved_video_title)
            )
            activity.viewModel.getUiState().update { it.copy(showVideoSavedMessage = false) }
        }

        state.tab.let { tab ->
            if (tab == ResultTab.IMAGE) {
                activity.showImageResult()
            } else if (activity.supportFragmentManager.findFragmentByTag(
                    "RestorationVideoResultFragment"
                ) == null
            ) {
                // The tag lookup means the video fragment is added only once; later non-image
                // states keep the existing instance.
                activity.supportFragmentManager.beginTransaction().replace(
                    R.id.media_container,
                    AnimeVideoResultFragment(),
                    "RestorationVideoResultFragment"
                ).commitAllowingStateLoss()
            }
            activity.binding.dividerView.isEnabled = tab != ResultTab.IMAGE
            activity.binding.overlayView.isEnabled = tab == ResultTab.IMAGE
        }

        // With the feature enabled the counter is hidden and the diamond shown; otherwise the
        // counter shows availableSaveCount, and it and its layout hide when that is null.
        if (activity.viewModel.isFeatureEnabled("restoration")) {
            activity.binding.zoomLayout.run {
                this.counter.visibility = View.GONE
                this.diamond.visibility = View.VISIBLE
            }
        } else {
            activity.binding.zoomLayout.run {
                this.saveCountLayout.isVisible = state.availableSaveCount != null
                this.counter.isVisible = state.availableSaveCount != null
                this.counter.text = state.availableSaveCount?.toString() ?: ""
                this.diamond.visibility = View.GONE
            }
        }
    }
}
