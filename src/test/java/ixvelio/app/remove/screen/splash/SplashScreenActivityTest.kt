/*
 * Checks where the splash screen sends a returning user, depending on the stored premium state.
 * routeFromSplash writes the premium flag to the DataStore and marks onboarding as shown. It then
 * builds the splash and first asserts that it started AliveMonitorService. After that it
 * alternates draining the main looper with short sleeps until the splash starts an activity, and
 * returns that intent. A non-premium user must get the paywall in forced mode, tagged with the
 * splash source and told to open home afterwards. A premium user must go straight home with no
 * service to open.
 */
package ixvelio.app.remove.screen.splash

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.util.dataStore
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.util.AliveMonitorService
import ixvelio.app.remove.settled
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plan.DealType

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /** Runs the splash for a user whose stored premium state is [premium]; answers what it starts. */
    private fun routeFromSplash(premium: Boolean): Intent {
        settled { app.dataStore.edit { it[IS_PREMIUM] = premium } }
        PrefsHelper.putBooleanPref(app, "IS_ONBOARDING_SHOWN", true) // a returning user
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(AliveMonitorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Polls up to 100 rounds of draining the main looper and then sleeping 20 ms, about two
        // seconds of waiting in all, before it gives up with the error below.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let {
                // Any started screen must come together with the splash finishing itself.
                assertTrue(splash.isFinishing)
                return it
            }
            Thread.sleep(20)
        }
        throw AssertionError("the splash started no screen")
    }

    @Test
    fun unpaidUserIsSentToTheForcedPaywallThatOpensHomeAfterwards() {
        val next = routeFromSplash(premium = false)
        assertEquals(PremiumPlanActivity::class.java.name, next.component!!.className)
        assertEquals("splash_screen", next.getStringExtra("source"))
        assertEquals(DealType.FORCE_PRO.ordinal, next.getIntExtra("screen_mode", -1))
        assertTrue(next.getBooleanExtra("should_open_home_screen_after_close", false))
    }

    @Test
    fun paidUserGoesHome() {
        val next = routeFromSplash(premium = true)
        assertEquals(HomeComposeActivity::class.java.name, next.component!!.className)
        assertEquals(null, next.getStringExtra("open_service"))
    }
}
