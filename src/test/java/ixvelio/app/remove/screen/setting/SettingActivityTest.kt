/*
 * Tests the settings screen row by row. open stores the requested IS_PREMIUM value, builds the
 * activity, and idles. tap clicks a view, idles, and returns the next activity recorded as started
 * by the application, or null if nothing was started. tearDown always resets premium to false, so
 * later tests start as free users.
 */
package ixvelio.app.remove.screen.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.util.dataStore
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import ixvelio.app.remove.settled
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /**
     * A fixed 30 rounds of idle and a 20 ms sleep, about 600 ms, with no completion check.
     */
    private fun idle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Premium is written before the activity is built, so the screen reads it when it first shows.
     */
    private fun open(premium: Boolean = false): SettingActivity {
        settled { app.dataStore.edit { it[IS_PREMIUM] = premium } }
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { idle() }
    }

    /**
     * nextStartedActivity consumes the recorded start, so each tap returns only what its own click
     * started when earlier starts have been read.
     */
    private fun tap(activity: SettingActivity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        idle()
        return shadowOf(app).nextStartedActivity
    }

    @After
    fun tearDown() { settled { app.dataStore.edit { it[IS_PREMIUM] = false } } }

    @Test
    fun eachRowOpensWhatItNames() {
        val settings = open()
        assertEquals(EditorSettingActivity::class.java.name, tap(settings, R.id.row_editor_setting)!!.component!!.className)
        val plans = tap(settings, R.id.row_premium_plan)!!
        assertEquals(PremiumPlanActivity::class.java.name, plans.component!!.className)
        // The plan row and the unlock banner open the same screen, told apart only by the source
        // extra.
        assertEquals("setting_premium_plan", plans.getStringExtra("source"))
        assertEquals("setting_premium_banner", tap(settings, R.id.unlock_pro_banner)!!.getStringExtra("source"))
        // Terms and FAQ open the url held in string resources as the intent's data.
        assertEquals(app.getString(R.string.terms_of_service_url), tap(settings, R.id.row_terms)!!.dataString)
        val mail = tap(settings, R.id.row_feedback)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The feedback mail is a SENDTO intent whose subject must contain the version text the
        // test expects.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("6.3.1"))
        tap(settings, R.id.btn_back)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun watermarkRowFlipsTheSwitchAndStoresTheChoice() {
        val settings = open()
        // The first tap turns the watermark off. Reading with default true and getting false shows
        // the value was stored.
        tap(settings, R.id.row_watermark)
        assertFalse(PrefsHelper.getBooleanPref(app, "enable_watermark", true))
        // The second tap turns it back on. Reading with default false and getting true again shows
        // a stored value, not the default.
        tap(settings, R.id.row_watermark)
        assertTrue(PrefsHelper.getBooleanPref(app, "enable_watermark", false))
    }

    @Test
    fun paidUserSeesThePlanHeldInsteadOfTheUnlockBanner() {
        // The product id is stored before open, and the current-plan text must contain it.
        PrefsHelper.putStringPref(app, "PRODUCT_ID", "premium_monthly")
        val settings = open(premium = true)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.unlock_pro_banner).visibility)
        assertTrue(settings.findViewById<TextView>(R.id.tv_current_plan).text.contains("premium_monthly"))
    }

    @Test
    fun faqOpensItsUrlAndShareAndRateShowTheirDialogs() {
        val settings = open()
        assertEquals(app.getString(R.string.faq_url), tap(settings, R.id.row_faq)!!.dataString)
        tap(settings, R.id.row_share)
        // Share and rate start no activity. Their dialogs are found by tag instead.
        assertTrue(settings.supportFragmentManager.findFragmentByTag("ShareDialogFragment") != null)
        tap(settings, R.id.row_rate)
        assertTrue(settings.supportFragmentManager.findFragmentByTag("RatingDialogFragment") != null)
    }
}
