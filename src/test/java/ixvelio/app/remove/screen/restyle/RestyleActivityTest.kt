/*
 * Tests the restyle screen. open writes a 40x30 JPEG of one red colour as the picked photo and
 * builds the activity. The view model then loads the style list from the backend, and selectStyle
 * asks for one style's result, stored as a file path in resultImage. The first test counts
 * RestyleStandIn.uploads and stops the backend to show that revisiting a style is answered from
 * the cache. The second starts no backend of its own and checks the error popup shown for the
 * failure code.
 */
package ixvelio.app.remove.screen.restyle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import app.image.ops.ImageUtils
import app.popup.PopupDialogFragment
import backend.BackendStandIn
import backend.RestyleStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The picked photo restyled by the backend per style, uploaded once, results kept per style. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestyleActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * The first test stops it and sets it to null, so tearDown does not stop it twice.
     */
    private var backend: BackendStandIn? = null

    @After
    fun tearDown() { backend?.stop() }

    private fun idleUntil(done: () -> Boolean) {
        // Up to 300 rounds of idle and a 20 ms sleep, about 6 s; it returns silently on timeout.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /** The restyle screen on a red photo, as the picker's restyle job leaves it. */
    private fun open(): RestyleActivity {
        ImageUtils.getTempImageFile().apply { parentFile?.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 40, 40)) }
                .compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        return Robolectric.buildActivity(RestyleActivity::class.java).setup().get()
    }

    /**
     * Reads the centre pixel (20, 15) of the 40x30 image at the given path.
     */
    private fun pixel(path: String) = BitmapFactory.decodeStream(java.io.File(path).readBytes().inputStream()).getPixel(20, 15)

    @Test
    fun restylesThePhotoUploadingItOnceAndReusingACachedStyle() {
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        // A snapshot of the shared counter, so only uploads made during this test are counted.
        val uploads = RestyleStandIn.uploads
        val activity = open()
        val vm = activity.viewModel
        idleUntil { vm.uiState.value.styles.isNotEmpty() }
        assertEquals(listOf("sepia", "mono", "invert", "warm"), vm.uiState.value.styles.map { it.id })

        vm.selectStyle("mono")
        idleUntil { vm.uiState.value.resultImage.isNotEmpty() }
        val mono = vm.uiState.value.resultImage
        // grey = (200*299 + 40*587 + 40*114) / 1000 = 87, give or take the JPEG's rounding
        pixel(mono).let { assertTrue(Color.red(it) in 80..95 && Color.red(it) == Color.green(it) && Color.green(it) == Color.blue(it)) }

        vm.selectStyle("invert")
        idleUntil { vm.uiState.value.styleId == "invert" && vm.uiState.value.resultImage != mono }
        // Invert turns red 200 into 55, below 70.
        assertTrue(Color.red(pixel(vm.uiState.value.resultImage)) < 70)
        // Two styles cost exactly one upload of the photo.
        assertEquals(1, RestyleStandIn.uploads - uploads)

        // Back to mono: answered from the cache, with the backend gone
        backend!!.stop(); backend = null
        vm.selectStyle("mono")
        // The cached result is the same path string as before.
        idleUntil { vm.uiState.value.resultImage == mono }
        assertEquals(mono, vm.uiState.value.resultImage)
        assertTrue(!vm.uiState.value.isLoading && !vm.uiState.value.showError)
    }

    /** No backend of this test's: 1600 (no connection) where nothing listens, else the code the listener gives. */
    @Test
    fun aFailedStylesRequestShowsThePopupItsCodeMapsTo() {
        val activity = open()
        val vm = activity.viewModel
        idleUntil { activity.supportFragmentManager.fragments.any { it is PopupDialogFragment } }
        // Maps the reported code to its title: 1600 to no connection, 1500 to timeout, and
        // anything else to unknown.
        val expected = when (vm.uiState.value.error) {
            1600 -> R.string.popup_error_no_connection_title
            1500 -> R.string.popup_error_timeout_title
            else -> R.string.popup_error_unknown_title
        }
        assertTrue(vm.uiState.value.showError)
        assertEquals(activity.getString(expected), activity.supportFragmentManager.fragments.filterIsInstance<PopupDialogFragment>().single().title)
    }
}
