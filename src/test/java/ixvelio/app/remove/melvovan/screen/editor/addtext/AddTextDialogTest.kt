/*
 * Drives the layer editor end to end on a blank 400 by 400 white template. The test opens the
 * add-text dialog, types into its edit field and taps done, then idles the main looper until the
 * editor holds a layer. It checks that the single layer is a text item carrying the typed string.
 * It then waits for that layer view's jobs and samples the rendered preview for dark pixels.
 * Native graphics mode makes the render hold real pixels.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import layer.LayerView
import layereditor.EXTRA_TEMPLATE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The layer editor's add text: the text typed in AddTextDialogFragment becomes a text layer that draws it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddTextDialogTest {
    /**
     * Idles the main looper up to 200 times with 20 ms sleeps, about 4 seconds at most. It returns
     * as soon as done() holds and never fails by itself, so a timeout shows up in the assertions
     * that follow.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    @Test
    fun aTextLayerDrawsTheTextTypedInTheDialog() {
        val app = IxveLioApplication.get()
        val blank = Template("blank", aspectRatio = ixvelio.app.remove.melvovan.data.template.AspectRatio(400, 400), background = Background(color = "#FFFFFF"))
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, Intent(app, LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, blank)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.openAddTextDialog(isNewText = true)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<AddTextDialogFragment>().single()
        dialog.editText.setText("Hello")
        dialog.requireView().findViewById<android.view.View>(R.id.tv_done).performClick()
        idleUntil { editor.getLayerItems().isNotEmpty() }

        val layer = editor.getLayerItems().single() as EditorMenuTextItem
        assertEquals("Hello", layer.textItem.text)
        val view = editor.getPreviewView().layerContainerView.getChildAt(0) as LayerView
        // A null job counts as finished, so the wait ends once each job is either absent or
        // completed.
        idleUntil { view.renderJob?.isCompleted != false && view.job?.isCompleted != false }
        val out = editor.getPreviewView().renderBitmap(400, 400)
        // Samples every second pixel both ways, 200 by 200 = 40,000 points on white. A point
        // counts as text when its red channel is under 100, and more than 20 such points shows the
        // word was drawn.
        val dark = (0 until 400 step 2).sumOf { x -> (0 until 400 step 2).count { y -> Color.red(out.getPixel(x, y)) < 100 } }
        assertTrue("text pixels: $dark", dark > 20)
    }
}
