/*
 * Builds the remove-background activity on a file that is not an image, waits for it to show its
 * error group, then taps the two links on that error. The guideline link must add a
 * GuidelineDialog fragment, and the other-photo link must finish the activity with result code 2.
 * The main looper is idled by hand between steps because Robolectric runs posted main-thread work
 * only when the looper is idled.
 */
package ixvelio.app.remove.norvitra.screen.removebg

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import guideline.GuidelineDialog
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.norvitra.data.PassportTemplate
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The remove-background step's links run through NorviTraClickHandler once the photo can't be cut out. */
@RunWith(RobolectricTestRunner::class)
class NorviTraRemoveBackgroundClicksTest {
    /**
     * Blocks until the application's startup job has finished, so what it sets up is in place
     * before any activity is built.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    @Test
    fun aFailedPhotoShowsTheErrorLinksTheGuidelineAndAnotherPhotoGivesResultTwo() {
        // Plain text saved under a .jpg name, so decoding the photo fails and the screen takes its
        // error path.
        val broken = File(app.cacheDir, "broken.jpg").apply { writeText("not an image") }
        val intent = Intent(app, NorviTraRemoveBackgroundActivity::class.java)
            .putExtra("template", PassportTemplate(2, "Schengen Visa", exportWidth = 413f, exportHeight = 531f))
            .setData(Uri.fromFile(broken))
        val activity = Robolectric.buildActivity(NorviTraRemoveBackgroundActivity::class.java, intent).setup().get()
        // Forty idles 50 ms apart give the failed decode about two seconds to reach the main
        // thread before groupError is read.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(View.VISIBLE, activity.binding.groupError.visibility)

        activity.binding.readGuideLine.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is GuidelineDialog })

        activity.binding.chooseOtherImage.performClick()
        assertEquals(2, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
