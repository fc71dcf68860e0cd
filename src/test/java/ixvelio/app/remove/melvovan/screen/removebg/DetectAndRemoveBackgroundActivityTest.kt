/*
 * Feeds a generated PNG of a blue disc to DetectAndRemoveBackgroundActivity through its intent
 * data, with the backend started on port 8765, and checks the result the activity finishes with.
 * The parcelable under "data" carries the object's box in photo pixels and a uri to the cut-out
 * file. That file must match the box in size, be transparent at its corner and be opaque blue at
 * its centre.
 */
package ixvelio.app.remove.melvovan.screen.removebg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import java.io.File
import java.time.Duration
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

/** The cut-out step: a photo handed to DetectAndRemoveBackgroundActivity comes back cut out as its result. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetectAndRemoveBackgroundActivityTest {
    /**
     * The application's startup work is joined first, so the test runs only after it has ended.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * JUnit makes a new instance for each test, so each test starts its own backend on the same
     * port and tearDown stops it.
     */
    private val backend = BackendStandIn.start(8765, app.getString(R.string.api_key))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aPhotoOfABlueDiscComesBackCutOutWithTheDiscsBox() {
        // A blue disc (radius 60 around 120, 100) on white, 240x200.
        val photo = File(app.cacheDir, "disc.png").apply {
            outputStream().use { out ->
                Bitmap.createBitmap(240, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                    .also { Canvas(it).drawCircle(120f, 100f, 60f, Paint().apply { color = Color.BLUE }) }
                    .compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }
        val controller = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java,
            Intent(app, DetectAndRemoveBackgroundActivity::class.java).setData(Uri.fromFile(photo))).setup()
        // Polls up to 60 times, each round advancing the looper 100 ms and sleeping 25 ms. It
        // idles only while the activity is still running.
        repeat(60) { if (!controller.get().isFinishing) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) } }

        val shadow = shadowOf(controller.get())
        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val data = shadow.resultIntent.getParcelableExtra<RemovedImageData>("data")!!
        val box = data.objectBox
        // A disc of radius 60 around 120, 100 is bounded by 60..180 across and 40..160 down; each
        // edge may be off by 2 px.
        assertTrue("$box", Math.abs(box.left - 60) <= 2 && Math.abs(box.right - 180) <= 2 && Math.abs(box.top - 40) <= 2 && Math.abs(box.bottom - 160) <= 2)
        val cutout = BitmapFactory.decodeFile(data.objecturi.path) // the cut-out, cropped to the disc's box
        assertEquals(box.width() to box.height(), cutout.width to cutout.height)
        // Pixel 3, 3 lies in the corner of the disc's bounding square, which is outside the circle
        // itself.
        assertEquals(0, Color.alpha(cutout.getPixel(3, 3))) // the white around the disc is gone
        assertTrue(cutout.getPixel(cutout.width / 2, cutout.height / 2).let { Color.alpha(it) == 255 && Color.blue(it) > 240 && Color.red(it) < 16 }) // the disc stays
    }
}
