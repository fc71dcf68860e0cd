/*
 * Builds AnimeResultActivity, replaces its results with two entries and makes the second current,
 * then taps the image tab's undo and redo buttons. Undo moves to the earlier result and leaves the
 * first one in place when tapped again; redo moves to the later one. tap idles the main looper
 * after each click so the state update has landed before it is read.
 */
package ixvelio.app.remove.screen.anime.result

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import anime.result.AnimeMediaResult
import anime.result.copy
import app.image.ops.ImageUtils
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The anime result's image tab (AnimeImageResultFragment): previous and next move between the results. */
@RunWith(RobolectricTestRunner::class)
class AnimeResultNavigationTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    @Test
    fun previousAndNextShowTheEarlierAndTheLaterResult() {
        ImageUtils.getTempImageFile().apply { parentFile?.mkdirs() }.outputStream()
            .use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(AnimeResultActivity::class.java).setup().get()
        // Both entries share the temp image written above; only the "first" and "second" strings
        // tell them apart.
        val results = listOf("first", "second").map { AnimeMediaResult(ImageUtils.getTempImagePath(), null, it, "", "", "") }
        activity.viewModel.uiState.update { it.copy(results = results, currentResult = results[1]) }
        shadowOf(Looper.getMainLooper()).idle()
        fun tap(id: Int) = activity.findViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }

        tap(R.id.btnUndo)
        assertEquals(results[0], activity.viewModel.uiState.value.currentResult)
        tap(R.id.btnUndo) // already the first: stays
        assertEquals(results[0], activity.viewModel.uiState.value.currentResult)
        tap(R.id.btnRedo)
        assertEquals(results[1], activity.viewModel.uiState.value.currentResult)
    }
}
