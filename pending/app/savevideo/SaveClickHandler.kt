/*
 * Handles the save click on the enhancer screen, and the kind given at construction selects
 * between a direct request and a gated flow. The gated flow logs an analytics event, pauses the
 * preview players and then picks the first matching case. That case may request the task id at
 * once, show the daily limit sheet, or show the tier sheet.
 */
package app.savevideo

import android.os.Bundle
import app.popup.DailyLimitSheet
import app.popup.SelectTierSheet
import analytics.AnalyticsLogger
import ixvelio.app.remove.screen.profilephoto.PhotoPickerLauncher
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import app.core2.PrefsHelper

/**
 * Kind 0 only calls getTaskId2. The tier sheet is handed a PhotoPickerLauncher that wraps a kind-0
 * handler, so that handler does no logging or gating.
 */
class SaveClickHandler(private val activity: VideoEnhancerActivity, private val kind: Int) :
    Function0<Unit> {
    override fun invoke() {
         when (kind) {
             0 -> {
                 activity.toolViewModel.getTaskId2()
             }
             else -> {
                 Bundle()
                     .apply { AnalyticsLogger.getInstance().logEvent("VIDEO_ENHANCER_RESULT_CLICK_SAVE", this) }
                     .also {
                         with (activity){
                             binding.previewContainer.pausePlayers()
                             // The checks run in order and the first true one wins. The limit
                             // sheet is therefore only reached when the runBlockingTrue check is
                             // false and at least one enhanced video has already been saved.
                             when {
                                 PrefsHelper.runBlockingTrue() ->
                                     toolViewModel.getTaskId2()

                                 // When no enhanced video has been saved yet, the id is requested
                                 // without any sheet, even if the limit is reached.
                                 PrefsHelper.getSavedEnhanceVideoCount() == 0 -> {
                                     toolViewModel.getTaskId2()
                                 }

                                 toolViewModel.isLimitReached("enhance_video") -> {

                                     DailyLimitSheet
                                         .showDialog(supportFragmentManager, "enhance_video")
                                 }
                                 else ->
                                     SelectTierSheet.showDialog(
                                         supportFragmentManager,
                                         "enhance_video",
                                         PhotoPickerLauncher(activity, SaveClickHandler(activity, 0), 1)
                                     )
                             }
                         }
                     }
             }
         }
    }
}
