/*
 * Shows an AppToast built like the watch-ads warning over a bare Activity. It reads back both the
 * toast's message view under the content view and the analytics event names logged under the FA
 * tag. One test advances the looper by DURATION_MS and expects the toast gone, with launch then
 * auto-dismiss logged. The other taps toast_close first and expects launch then tap-close, with no
 * auto-dismiss even after the same wait.
 */
package toast

import analytics.AnalyticsEvent
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppToastTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Keeps the text between name= and the next comma of each FA line, so "Logging event:
     * name=POPUP_BACK_CLICK_CANCEL, params={session_id=}" reads as POPUP_BACK_CLICK_CANCEL; the
     * list keeps logging order.
     */
    private fun loggedEvents() = ShadowLog.getLogsForTag("FA").map { it.msg.substringAfter("name=").substringBefore(",") }

    // Built as the tool screens build their "watch the whole ad" warning.
    private fun watchAdsToast() = AppToast(ToastBuilder().apply {
        type = ToastType.WARNING
        message = activity.getString(R.string.toast_not_watch_ads)
        iconRes = R.drawable.ic_warning
        launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
        autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
        tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
    })

    /**
     * Null once the toast's view has left the content view, which is how both tests detect
     * dismissal.
     */
    private fun shownMessage() = activity.findViewById<ViewGroup>(android.R.id.content)
        .findViewById<TextView?>(R.id.toast_message)?.text?.toString()

    @Test
    fun toastShowsItsTextLogsItsLaunchAndClosesByItselfAfterThreeSeconds() {
        // This test uses the companion's show while the other calls show on the instance; both are
        // expected to add the view at once and log the launch.
        AppToast.show(watchAdsToast(), activity)

        assertEquals(activity.getString(R.string.toast_not_watch_ads), shownMessage())
        assertEquals(listOf("TOAST_WATCH_ENTIRED_AD_LAUNCH"), loggedEvents())

        // Advances the main looper's clock by exactly DURATION_MS, so work posted with that delay
        // runs.
        ShadowLooper.idleMainLooper(AppToast.DURATION_MS, TimeUnit.MILLISECONDS)
        assertNull(shownMessage())
        assertEquals(listOf("TOAST_WATCH_ENTIRED_AD_LAUNCH", "TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS"), loggedEvents())
    }

    @Test
    fun tappingCloseRemovesTheToastAndLogsOnlyTheTapClose() {
        watchAdsToast().show(activity)
        activity.findViewById<View>(R.id.toast_close).performClick()
        // Idling the full duration after the close checks that the auto-dismiss does not also fire
        // and log.
        ShadowLooper.idleMainLooper(AppToast.DURATION_MS, TimeUnit.MILLISECONDS)

        assertNull(shownMessage())
        assertEquals(listOf("TOAST_WATCH_ENTIRED_AD_LAUNCH", "TOAST_WATCH_ENTIRED_AD_TAP_CLOSE"), loggedEvents())
    }
}
