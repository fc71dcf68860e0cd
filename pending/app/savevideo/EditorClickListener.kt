/*
 * Handles the two click actions of the video enhancer editor screen. Action 0 logs a back event
 * and goes back. Any other action logs the chosen quality, pauses the trimmer and takes one of
 * three paths: it starts processing at once, goes through a rewarded-ad handler when FHD is
 * selected, or opens the premium plan screen. Both the ad path and the direct path hand over an
 * EditorCallback with action 0, which calls startProcessing.
 */
package app.savevideo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.core2.PrefsHelper
import quality.VideoQuality
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActionHandler
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity

class EditorClickListener(
    private val activity: VideoEnhancerEditorActivity,
    private val action: Int
) : (View) -> Unit {
    /**
     * Lets the listener be passed wherever a (View) -> Unit is expected, and only forwards to
     * onClick.
     */
    override fun invoke(p1: View) {
        onClick(p1)
    }

    fun onClick(view: View) {
        when(action) {
            0 -> {
                Firebase.analytics.logEvent("ENHANCE_VIDEO_CLICK_BACK", Bundle())
                activity.onBackPressed()
            }
            else -> {
                val quality = activity.binding.qualityOption.currentQuality.value
                Firebase.analytics.logEvent(
                    "ENHANCE_VIDEO_START_ENHANCE",
                    bundleOf("quality" to quality)
                )
                activity.binding.videoTrimmer.pause()
                when {
                    // Starts processing with no ad or plan check when the GDPR flag is on, or when
                    // the saved enhance count is still zero. SaveEnhancedVideo raises that count
                    // after each successful save.
                    if(PrefsHelper.isGdprEnabled()) true else {
                        PrefsHelper.getSavedEnhanceVideoCount() == 0
                    } -> {
                        activity.startProcessing()
                    }
                    activity.binding.qualityOption.selectedQuality == VideoQuality.QUALITY_FHD -> {
                        val callback = EditorCallback(activity, 0)
                        activity.toolViewModel.setSaving(false)
                        val adManager = activity.adManager
                        val handler = ProfilePhotoActionHandler(5, callback, activity)
                        if (adManager.shouldShowAd()) {
                            adManager.rewardedAd.show(activity, handler)
                        } else {
                            handler(true)
                        }
                    }
                    else -> {
                        val intent = Intent(activity, PremiumPlanActivity::class.java)
                        intent.putExtra("source", "select_enhance__video_quality")
                        intent.putExtra("screen_mode", 2)
                        intent.putExtra("should_open_home_screen_after_close", false)
                        activity.premiumLauncher.launch(intent)
                    }
                }
            }
        }
    }
}
