/*
 * Checks what the editor's action button does for Full HD when no reward is earned.
 * RewardedAd.setNextLoadedAd supplies an ad object whose show is overridden. In the first test,
 * show only records the call, so no reward arrives and no screen starts. In the second, show
 * counts calls and at once reports the ad dismissed through the callback the app registered. After
 * two taps, each followed by two seconds of main looper time, every tap must have shown the ad and
 * still nothing may have started.
 */
package ixvelio.app.remove.screen.video.enhance

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import ixvelio.app.remove.IxveLioApplication
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The editor's tier choice; an unpaid user's Full HD waits for the rewarded ad. */
@RunWith(RobolectricTestRunner::class)
class VideoEnhancerEditorActivityTest {
    @Test
    fun unpaidFullHdChoiceAsksForTheRewardedAd() {
        runBlocking { (RuntimeEnvironment.getApplication() as IxveLioApplication).startupWork.join() }
        val activity = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java).setup().get()
        var shown = false
        RewardedAd.setNextLoadedAd(object : RewardedAd() {
            // Ignores the callback, so this ad never reports dismissal.
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback) {}
            override fun show(activity: Activity, listener: OnUserEarnedRewardListener) { shown = true }
        })
        activity.binding.qualityOption.select("FHD")
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the rewarded ad is asked for", shown)
        // no reward yet: the enhancer screen does not start
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aFullHdAdClosedEarlyStartsNothingAndTheNextTapAsksForTheAdAgain() {
        runBlocking { (RuntimeEnvironment.getApplication() as IxveLioApplication).startupWork.join() }
        val activity = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java).setup().get()
        var shown = 0
        val closedEarly = object : RewardedAd() {
            private var callback: FullScreenContentCallback? = null
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback) { this.callback = callback }
            // Dismisses without calling the reward listener, the same as the user closing the ad
            // early.
            override fun show(activity: Activity, listener: OnUserEarnedRewardListener) { shown++; callback?.onAdDismissedFullScreenContent() }
        }
        activity.binding.qualityOption.select("FHD")
        repeat(2) {
            // Set again before every tap, so the second tap does not depend on the first tap's ad.
            RewardedAd.setNextLoadedAd(closedEarly)
            activity.binding.actionButton.performClick()
            // Two seconds of looper time lets any delayed work queued by the tap or by the
            // dismissal run before the next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        assertEquals("each tap asks for the ad", 2, shown)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
