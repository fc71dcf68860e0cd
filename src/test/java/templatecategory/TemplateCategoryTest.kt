/*
 * Runs the snap_bg category screen against BackendStandIn with Robolectric's native graphics, so
 * the rendered bitmap holds real pixels. The application's startupWork is joined before the server
 * starts. The grid is awaited until it shows one cell, and clicking that cell must start
 * LayerEditorActivity; the recorded intent is then used to build the editor. The test waits for
 * two layers titled sun then sky and for every LayerView job to finish. It then renders the
 * preview at 1080×1080 and samples one point on the sun and one on the sky alone.
 */
package templatecategory

import android.graphics.Color
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import kotlinx.coroutines.runBlocking
import layer.LayerView
import layereditor.snapBgCategory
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

/** Home's snap_bg category: the backend's two-layer template, tapped, opens in the layer editor with its layers in order. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateCategoryTest {
    /**
     * runBlocking joins startupWork on the test thread, so the screen is built only after the
     * application's startup job has finished.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private val backend = BackendStandIn.start(8765, app.getString(R.string.api_key))

    @After
    fun tearDown() = backend.stop()

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    @Test
    fun aTemplateWithTwoLayersOpensWithItsLayersRenderedInOrder() {
        val screen = Robolectric.buildActivity(TemplateCategoryActivity::class.java, TemplateCategoryActivity.intent(app, snapBgCategory())).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.rcv_list)
        // Exactly one cell is expected, the backend's single template for this category.
        idleUntil { grid.childCount == 1 }
        grid.getChildAt(0).performClick()
        // Robolectric records the intent the click started instead of launching the activity, so
        // the editor is built from that intent by hand.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, intent.component?.className)

        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        idleUntil { editor.getLayerItems().size == 2 }
        assertEquals(listOf("sun", "sky"), editor.getLayerItems().map { it.title }) // the top layer first
        val views = (0 until 2).map { editor.getPreviewView().layerContainerView.getChildAt(it) as LayerView }
        // A null job counts as done, since isCompleted != false is true for null; both renderJob
        // and job must be finished or absent for every view.
        idleUntil { views.all { it.renderJob?.isCompleted != false && it.job?.isCompleted != false } }
        val out = editor.getPreviewView().renderBitmap(1080, 1080)
        // The colour must match exactly at this point, with red 240, green 80 and blue 30.
        assertEquals(Color.rgb(240, 80, 30), out.getPixel(650, 650)) // the sun lies over the sky
        val sky = out.getPixel(300, 300) // the sky alone
        // The sky is checked by range only: blue above 200 and red below 60.
        assertTrue(Color.blue(sky) > 200 && Color.red(sky) < 60)
    }
}
