/*
 * Opens home for an unpaid user with the limited deal and checks its banner. The banner shows its
 * text and an hh:mm:ss countdown starting at 01:59, and a tap starts the paywall in limited-deal
 * mode. Its close button removes it.
 */
package ixvelio.app.remove.screen.home

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import ixvelio.app.remove.IxveLioApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home's limited deal banner, in a JVM of its own (the homes it opens leave DataStore work behind). */
@RunWith(RobolectricTestRunner::class)
class HomeDealBannerTest {

    init { runBlocking { (RuntimeEnvironment.getApplication() as IxveLioApplication).startupWork.join() } }

    @Test
    fun theLimitedDealBannerCountsDownOnHomeOpensTheDealAndCloses() {
        val home = homeWithDeal(premium = false).window.decorView
        val shown = texts(home)
        assertTrue(shown.toString(), "Limited time sale" in shown && shown.any { it.matches(Regex("01:59:\\d\\d")) })
        tapText(home, "Limited time sale")
        // The deal arrives as the screen_mode extra, the ordinal of LIMITED_DEAL; the default of
        // -1 makes a missing extra fail.
        assertEquals(plan.DealType.LIMITED_DEAL.ordinal, nextStarted()!!.getIntExtra("screen_mode", -1))
        click(semantics(home)) { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf("Close") }
        // Five 100 ms steps of the main looper's clock give the close half a second to take the
        // banner off screen.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) }
        assertTrue("Limited time sale" !in texts(home))
    }
}
