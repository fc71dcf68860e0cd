package ixvelio.app.remove.screen.enhance

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import app.image.ops.ImageUtils
import backend.BackendStandIn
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

/** J9: the picked photo enhanced by the backend: twice its size, same content. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnhanceImageActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private val backend = BackendStandIn.start(8765, app.getString(R.string.api_key))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun enhanceDoublesThePhotosSizeAndKeepsItsContent() {
        // Left half red, right half blue, as the picker's enhance job leaves the photo
        ImageUtils.getTempImageFile().apply { parentFile?.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLUE)
                Canvas(this).drawRect(0f, 0f, 20f, 30f, Paint().apply { color = Color.RED })
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val vm = Robolectric.buildActivity(EnhanceImageActivity::class.java).setup().get().viewModel
        repeat(300) { if (vm.state.value.outputPath == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

        val out = BitmapFactory.decodeStream(java.io.File(vm.resultImage).readBytes().inputStream())
        assertEquals(80 to 60, out.width to out.height)
        assertTrue(Color.red(out.getPixel(10, 30)) > 200 && Color.blue(out.getPixel(10, 30)) < 50)
        assertTrue(Color.blue(out.getPixel(70, 30)) > 200 && Color.red(out.getPixel(70, 30)) < 50)
    }
}
