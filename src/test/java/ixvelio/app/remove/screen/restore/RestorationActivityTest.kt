package ixvelio.app.remove.screen.restore

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.image.ops.ImageUtils
import app.popup.SavedPopup
import app.popup.SelectTierSheet
import app.restore.ui.AnimeVideoResultFragment
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.settled
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import app.core2.IS_PREMIUM
import app.util.dataStore

/** The picked old photo restored by the backend, compared before/after, saved behind the plan checks; its video tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestorationActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * Nullable because only open starts the backend. tearDown stops it only when a test got that
     * far.
     */
    private var backend: BackendStandIn? = null

    @After
    fun tearDown() { backend?.stop() }

    /**
     * Up to 500 rounds of idle, check, then a 20 ms sleep, about 10 s of real time. On timeout it
     * returns silently and the following asserts report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /** The restore screen on a faded photo (a grey ramp from 100 to 150), as the picker's restore job leaves it. */
    private fun open(): RestorationActivity {
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        ImageUtils.getTempImageFile().apply { parentFile?.mkdirs() }.outputStream().use { out ->
            Bitmap.createBitmap(51, 20, Bitmap.Config.ARGB_8888).apply {
                // Column x gets grey 100 + x, so the row runs from 100 at x = 0 to 150 at x = 50.
                for (x in 0 until 51) for (y in 0 until 20) setPixel(x, y, Color.rgb(100 + x, 100 + x, 100 + x))
            }.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        val activity = Robolectric.buildActivity(RestorationActivity::class.java).setup().get()
        // Stops on either outcome, so a failed restore ends the wait early instead of running out
        // the timeout.
        idleUntil { activity.viewModel.getUiState().value.outputFilePath != null || activity.viewModel.getUiState().value.hasError }
        return activity
    }

    @Test
    fun restoresAFadedPhotoStretchingItsRangeAndShowsBeforeAndAfter() {
        val activity = open()
        val state = activity.viewModel.getUiState().value
        assertFalse(state.hasError)
        val restored = BitmapFactory.decodeFile(state.outputFilePath)
        val greys = (0 until restored.width).map { Color.red(restored.getPixel(it, 10)) }
        // The 100..150 input must be spread to nearly full range, below 10 at the dark end and
        // above 245 at the light end.
        assertTrue("range ${greys.min()}..${greys.max()}", greys.min() < 10 && greys.max() > 245)
        // Greys along row 10 never decrease, so the stretch keeps the ramp's order.
        assertTrue(greys.zipWithNext().all { (a, b) -> a <= b })
        val slider = activity.supportFragmentManager.findFragmentByTag("RestorationImageResultFragment")!!.view as BeforeAfterImageSlider
        assertEquals(ImageUtils.getTempImagePath(), slider.beforePath)
        assertEquals(state.outputFilePath, slider.afterPath)
    }

    @Test
    fun anUnpaidSaveAsksToUnlockAndAPremiumSaveSaves() {
        // With IS_PREMIUM false, Save must open SelectTierSheet and leave saveImageResult null.
        settled { app.dataStore.edit { it[IS_PREMIUM] = false } }
        val activity = open()
        activity.binding.btnSave.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is SelectTierSheet } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is SelectTierSheet })
        assertEquals(null, activity.viewModel.getUiState().value.saveImageResult)

        // After premium is stored, the same button saves and shows SavedPopup.
        settled { app.dataStore.edit { it[IS_PREMIUM] = true } }
        activity.binding.btnSave.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is SavedPopup } }
        assertNotNull(activity.viewModel.getUiState().value.saveImageResult)
        assertTrue(activity.supportFragmentManager.fragments.any { it is SavedPopup })
    }

    @Test
    fun theVideoTabAsksForTheVideoMadeFromThePhoto() {
        val activity = open()
        activity.binding.tabVideo.performClick()
        // Waits until the url is set and progressLoading is cleared, so the result fragment is in
        // place.
        idleUntil { activity.viewModel.getUiState().value.videoUrl != null && activity.viewModel.getUiState().value.progressLoading == null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("RestorationVideoResultFragment") as? AnimeVideoResultFragment)
        // The stand-in makes it with the machine's ffmpeg; the url serves an mp4
        val url = activity.viewModel.getUiState().value.videoUrl!!
        val head = java.net.URL(url).openStream().use { it.readNBytes(12) }
        assertEquals("ftyp", String(head, 4, 4))
    }

    @Test
    fun theVideoTabPlaysTheVideoMadeFromThePhoto() {
        val activity = open()
        activity.binding.tabVideo.performClick()
        // Looked up again on every poll because the fragment may not be attached yet.
        val fragment = { activity.supportFragmentManager.findFragmentByTag("RestorationVideoResultFragment") as? AnimeVideoResultFragment }
        idleUntil { fragment()?.player?.currentMediaItem != null }
        val playing = fragment()!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        // The player's current item must be the view model's video path.
        assertEquals(activity.viewModel.getUiState().value.getVideoPath(), playing)
    }
}
