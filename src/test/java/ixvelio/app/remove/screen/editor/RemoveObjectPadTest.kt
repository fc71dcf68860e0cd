/*
 * Drives the remove-object screen under Robolectric against a backend started in setUp. setUp
 * writes a grey 200×200 photo with a red square as the temp image. Each test starts the screen on
 * its auto_ai tab and drains the main looper until results arrive. One test follows the scan to a
 * selected suggestion and its erase onto the drawing layer. The other checks undo and redo on the
 * pad's brush editor before any erase.
 */
package ixvelio.app.remove.screen.editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.image.ops.ImageUtils
import app.image.ops.ImageUtilsTest.MediaFiles
import app.util.dataStore
import backend.BackendStandIn
import editor.brush.BrushStroke
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.brushview.SnapDrawingView
import ixvelio.app.remove.settled
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The remove-object screen through its pad, ui-model collector and toolbar listener. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectPadTest {
    /**
     * The application's startupWork is joined when the test instance is built, so startup has
     * finished before any test touches preferences or screens.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        // This sets up a free user with super-erase off, which is why the type badge below must
        // read FREE.
        settled { app.dataStore.edit { it[IS_PREMIUM] = false; it[PrefsHelper.SUPER_ERASE_ENABLED] = false } }
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        // The red square spans 70..130 on both axes and is the one object on the grey photo, so
        // the scan must leave exactly one id selected.
        Canvas(photo).drawRect(70f, 70f, 130f, 130f, Paint().apply { color = Color.RED })
        ImageUtils.getTempImageFile().outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Polls up to 300 times, draining the main looper and sleeping 20 ms between tries, about six
     * seconds of sleep in all. It throws if the condition never holds, so a stuck screen fails
     * here instead of hanging.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun start() = Robolectric.buildActivity(RemoveObjectActivity::class.java,
        Intent(app, RemoveObjectActivity::class.java).putExtra("tab", "auto_ai")).setup().get()

    @Test
    fun theScanLandsOnThePadWithItsSuggestionSelectedAndTheSuggestionMessageShown() {
        val activity = start()
        val pad = activity.binding.padView
        waitFor { pad.getSelectedIds().size == 1 }
        assertNotNull(pad.drawable) // the photo, through MaskStateCollector
        assertEquals(View.VISIBLE, activity.binding.tvSuggestion.visibility)
        assertEquals(View.GONE, activity.binding.tvTooltip.visibility)
        assertEquals("FREE", activity.binding.typeView.text.toString())
        // the erased mask lands on the pad's drawing layer and leaves its selection
        val erased = pad.getSelectedIds().single()
        // Remove moves the selected id onto the drawing view's mask set and clears the selection,
        // so the wait compares against a set holding just that id.
        activity.binding.btnRemove.performClick()
        val drawing = pad.drawingBinding!!.drawingView as SnapDrawingView
        waitFor { drawing.maskIds == setOf(erased) }
        assertTrue(pad.getSelectedIds().isEmpty())
    }

    @Test
    fun undoTakesBackABrushStrokeBeforeAnyErase() {
        val activity = start()
        val brush = activity.binding.padView.brushEditor
        val undone = mutableListOf<Any?>()
        brush.listener = editor.brush.StrokeListener { undone += it }
        // The stroke is pushed straight onto the undo stack. Undo then hands it to the listener
        // and moves it to the redo stack, and redo puts it back, leaving one undo entry.
        brush.undoStack.push(BrushStroke("stroke"))
        activity.binding.btnUndo.performClick()
        assertEquals(listOf<Any?>("stroke"), undone)
        assertEquals(1, brush.redoStack.size)
        activity.binding.btnRedo.performClick()
        assertEquals(1, brush.undoStack.size)
    }
}
