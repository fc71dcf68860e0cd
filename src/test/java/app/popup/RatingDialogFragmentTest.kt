/*
 * Drives the rating dialog from its real entry point, the rate row in SettingActivity, and reads
 * the activity each rating starts. rate builds a fresh settings screen, taps the row, finds the
 * single RatingDialogFragment, sets the stars on its RatingBar and presses the positive button.
 * The test checks that five stars open the store page for this package, that two stars start a
 * mailto compose intent, and that the submitted-rating pref becomes true.
 */
package app.popup

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import app.core2.PrefsHelper
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.SettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rating dialog, where the code shows it: the settings' rate row. */
@RunWith(RobolectricTestRunner::class)
class RatingDialogFragmentTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /**
     * Thirty rounds of idling with 20 ms sleeps, about 600 ms in all, give work finished off the
     * main thread time to post back to the looper and run.
     */
    private fun idle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Opens the dialog from the settings' rate row, gives [stars] and submits; answers the started intent. */
    private fun rate(stars: Float): Intent? {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { idle() }
        settings.findViewById<android.view.View>(R.id.row_rate).performClick()
        idle()
        // single() fails the test if the tap opened no rating dialog or more than one.
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().single().dialog as AlertDialog
        findBar(dialog).rating = stars
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return shadowOf(settings).nextStartedActivity
    }

    private fun findBar(dialog: AlertDialog): RatingBar {
        // Flattens the dialog's view tree depth-first, each parent before its children, so the one
        // RatingBar can be picked out by type.
        fun all(v: android.view.View): List<android.view.View> =
            listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(dialog.window!!.decorView).filterIsInstance<RatingBar>().single()
    }

    private val submitted get() = PrefsHelper.getBooleanPref(app, "submitted_rating", false)

    @Test
    fun fourOrFiveStarsOpenTheStorePageFewerTheFeedbackMailAndBothRecordTheRating() {
        assertFalse(submitted)
        assertEquals("market://details?id=${app.packageName}", rate(5f)!!.dataString)
        // The pref is set after the first rating and stays set, so the second rating is checked
        // only for its intent.
        assertTrue(submitted)
        val mail = rate(2f)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
    }
}
