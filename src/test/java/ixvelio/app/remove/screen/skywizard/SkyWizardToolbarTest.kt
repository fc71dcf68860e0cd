/*
 * Drives the sky screen under Robolectric. A 4×4 PNG is written to the temp image file and to two
 * sky files in the cache, the activity is set up, and both skies are selected in order, so the
 * view model shows the second sky and its undo stack holds the first. Each toolbar tap drains the
 * main looper, and then the test reads the view model's selected item id. Revert only takes effect
 * once the test invokes the confirm dialog's positive action itself.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import app.image.ops.ImageUtils
import app.popup.ConfirmDialogFragment
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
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

/** The sky screen's toolbar (SkyWizardToolbarListener): undo, redo and revert of the chosen sky. */
@RunWith(RobolectricTestRunner::class)
class SkyWizardToolbarTest {
    /**
     * Joins the application's startup job up front, so each test starts only after that work has
     * finished.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    @Test
    fun undoRedoAndRevertTheChosenSky() {
        fun png(file: File) = file.apply { parentFile?.mkdirs() }.outputStream()
            .use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Written before the activity is built, so the file is already there when the screen
        // starts.
        png(ImageUtils.getTempImageFile())
        val tool = Robolectric.buildActivity(SkyWizardActivity::class.java).setup().get()
        val skies = listOf("a", "b").map { File(app.cacheDir, "sky_$it.png").also(::png).let(Uri::fromFile) }
        skies.forEach { tool.selectSky(it) }
        fun tap(id: Int) = tool.findViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        fun shown() = tool.viewModel.uiState.value.selectedItemId

        tap(R.id.btnUndo)
        assertEquals(skies[0].toString(), shown())
        tap(R.id.btnRedo)
        assertEquals(skies[1].toString(), shown())
        // revert asks first; its confirm drops the sky and both histories
        tap(R.id.btnRevert)
        tool.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single().onPositiveClick!!.invoke()
        assertEquals(null, shown())
        assertTrue(tool.viewModel.undoStack.isEmpty() && tool.viewModel.redoStack.isEmpty())
    }
}
