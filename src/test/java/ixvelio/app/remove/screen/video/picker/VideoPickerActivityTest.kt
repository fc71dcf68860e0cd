/*
 * Opens the video picker under Robolectric with different media permissions and checks three of
 * its parts. The title toggles the album list. Under partial access, the update-permission banner
 * opens its sheet. A filled banner ad lands first in the ad container. Each open drains the main
 * looper twenty times with 20 ms sleeps, so work posted after setup has a chance to run.
 */
package ixvelio.app.remove.screen.video.picker

import android.os.Looper
import android.view.View
import com.google.android.gms.ads.AdView
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The video picker's title and album list, its update-permission sheet and its banner slot. */
@RunWith(RobolectricTestRunner::class)
class VideoPickerActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Grants each permission that VideoPermissionHelper lists, converted to strings.
     */
    private fun grantVideos() = shadowOf(app).grantPermissions(*VideoPermissionHelper.getPermissions().map { "$it" }.toTypedArray())

    private fun open() = Robolectric.buildActivity(VideoPickerActivity::class.java).setup().get().also { idle() }

    @Test
    fun theTitleOpensTheAlbumListAndATapOnTheListClosesIt() {
        grantVideos()
        val picker = open()
        picker.binding.tvAlbumName.performClick()
        assertEquals(View.VISIBLE, picker.binding.layoutAlbum.visibility)
        picker.binding.layoutAlbum.performClick()
        assertEquals(View.GONE, picker.binding.layoutAlbum.visibility)
    }

    @Test
    fun partialAccessBannerOpensTheUpdatePermissionSheet() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        // Partial access is enough here: the picker asks for nothing more.
        val picker = open()
        picker.binding.layoutUpdatePermission.performClick()
        idle()
        // Exactly one sheet is expected, so a single tap must not stack two.
        assertEquals(1, picker.supportFragmentManager.fragments.filterIsInstance<VideoUpdatePermissionSheet>().size)
    }

    @Test
    fun aBannerTheAdLoadFilledShowsInTheAdSlot() {
        grantVideos()
        // Makes the next banner load report filled, so the picker's ad slot receives an AdView as
        // its first child.
        AdView.setNextLoadFilled(true)
        assertTrue(open().binding.layoutContainer.getChildAt(0) is AdView)
    }
}
