package ixvelio.app.remove.screen.video.picker

import android.os.Looper
import android.view.View
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J-video: the video picker's title and album list, and its update-permission sheet. */
@RunWith(RobolectricTestRunner::class)
class VideoPickerActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun theTitleOpensTheAlbumListAndATapOnTheListClosesIt() {
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java).setup().get().also { idle() }
        picker.binding.tvAlbumName.performClick()
        assertEquals(View.VISIBLE, picker.binding.layoutAlbum.visibility)
        picker.binding.layoutAlbum.performClick()
        assertEquals(View.GONE, picker.binding.layoutAlbum.visibility)
    }

    @Test
    fun partialAccessBannerOpensTheUpdatePermissionSheet() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java).setup().get().also { idle() }
        picker.binding.layoutUpdatePermission.performClick()
        idle()
        assertEquals(1, picker.supportFragmentManager.fragments.filterIsInstance<VideoUpdatePermissionSheet>().size)
    }
}
