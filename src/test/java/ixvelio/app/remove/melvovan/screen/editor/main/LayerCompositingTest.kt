/*
 * Builds EditorPreviewView straight from the application, with no activity, and fills it with
 * layers. The image layers are made from generated PNGs through Concept positions and
 * createImageItem, and the text layer from a TextItem. Colours are then read off renderBitmap at
 * 100 by 100. Changes go through updateLayerItem and updateLayer, and the undo test pairs these
 * with UndoRedoManager's stacks. Native graphics mode lets the bitmaps hold real pixels, so exact
 * colour checks work.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import extensions.createImageItem
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Center
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import java.io.File
import layer.LayerView
import layerutils.updateLayerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import undo.LayerAction
import undo.UndoRedoManager
import undo.createUndoState

/** The layer editor's canvas: a template's layers, their look, hiding, locking and undo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayerCompositingTest {
    private val app = IxveLioApplication.get()
    /**
     * Every template here is square, the same 100 by 100 size each test renders at.
     */
    private val ratio = AspectRatio(100, 100)

    /** A [size] square PNG, transparent but for an opaque [color] square of [inner] in the middle. */
    private fun png(name: String, color: Int, size: Int = 40, inner: Int = size): String {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // This margin centres the inner square: for size 40 and inner 20 it is 10, so the opaque
        // part covers 10..30 and the rim stays transparent.
        val m = (size - inner) / 2f
        Canvas(bitmap).drawRect(m, m, m + inner, m + inner, android.graphics.Paint().apply { this.color = color })
        val file = File(app.cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Only the horizontal centre varies; y is always mid-canvas at 0.5.
     */
    private fun concept(path: String, x: Float) = Concept(image = Image(path), position = Position(center = Center(x, 0.5f)))

    /**
     * Spins the main looper until both jobs are done or absent. It has no limit, so a job that
     * never completes keeps the test waiting.
     */
    private fun waitForRender(view: LayerView) {
        while (view.renderJob?.isCompleted == false || view.job?.isCompleted == false) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun Bitmap.at(x: Int, y: Int) = getPixel(x, y)

    @Test
    fun templateLayersRenderInOrderAndHidingOrLockingActsOnTheirView() {
        // Red is centred at 0.4 and blue at 0.6, each 40 px wide, so red covers 20..60 and blue
        // 40..80. At x 50 both overlap and blue shows, while x 90 lies outside both.
        val template = Template("t1", aspectRatio = ratio, concepts = listOf(concept(png("red", Color.RED), 0.4f), concept(png("blue", Color.BLUE), 0.6f)))
        val preview = EditorPreviewView(app)
        val items = template.concepts.map { createImageItem(it, template.aspectRatio, View.generateViewId()) }
        items.forEach { preview.addLayer(it) }

        var out = preview.renderBitmap(100, 100)
        assertEquals(Color.RED, out.at(30, 50))
        assertEquals(Color.BLUE, out.at(50, 50)) // the later layer lies on top where they overlap
        assertEquals(Color.WHITE, out.at(90, 50))

        // Hiding the blue layer bares the red beneath it at 50 and the white background at 70,
        // which only blue covered.
        preview.updateLayer(updateLayerItem(items[1], isShow = false)!!)
        out = preview.renderBitmap(100, 100)
        assertEquals(Color.RED, out.at(50, 50))
        assertEquals(Color.WHITE, out.at(70, 50))

        val redView = preview.layerContainerView.findViewById<View>(items[0].layerId)
        assertTrue(redView.isEnabled)
        // Locking is checked through the view's enabled flag, not in pixels.
        preview.updateLayer(updateLayerItem(items[0], isLocked = true)!!)
        assertFalse(redView.isEnabled) // a locked layer takes no touches
    }

    @Test
    fun outlineAndShadowColourThePixelsAroundALayer() {
        // A 40 px PNG with a 20 px red core, centred. The points 37,50 and 50,65 lie in its
        // transparent rim, so they start out white.
        val item = createImageItem(concept(png("shape", Color.RED, 40, 20), 0.5f), ratio, View.generateViewId())
        val preview = EditorPreviewView(app)
        preview.addLayer(item) // canvas 30..70, the opaque shape 40..60
        val view = preview.layerContainerView.findViewById<LayerView>(item.layerId)
        waitForRender(view)
        var out = preview.renderBitmap(100, 100)
        assertEquals(Color.WHITE, out.at(37, 50))
        assertEquals(Color.WHITE, out.at(50, 65))

        // A 4 px outline reaches from the shape's edge at 40 out to 36, so 37 turns green while
        // the shape's own pixels stay red.
        view.setOutline(LayerOutline(4, color = Color.GREEN))
        waitForRender(view)
        out = preview.renderBitmap(100, 100)
        assertEquals(Color.GREEN, out.at(37, 50))
        assertEquals(Color.RED, out.at(50, 50))

        view.setOutline(LayerOutline.None)
        // With the outline cleared, only the shadow changes. At full intensity and no blur the
        // shifted copy is pure black, and the 10 px drop moves the shape's 40..60 down to 50..70.
        // That covers y 65 but not x 37 beside the shape.
        view.setShadow(LayerShadow.Below.copy(intensity = 100, blur = 0, distance = 25f))
        waitForRender(view)
        out = preview.renderBitmap(100, 100)
        assertEquals(Color.BLACK, out.at(50, 65)) // 25% of the 40 px layer, straight down
        assertEquals(Color.WHITE, out.at(37, 50))
    }

    @Test
    fun aTextLayerDrawsItsText() {
        val text = EditorMenuTextItem(View.generateViewId(), TextItem("HI", 40f, Color.BLACK), LayerTransformInfo(imageWidth = 60, aspectWidth = 100))
        val preview = EditorPreviewView(app)
        preview.addLayer(text)
        val out = preview.renderBitmap(100, 100)
        // Counts pixels whose red channel is under 100 over the whole render; more than 50 shows
        // the letters were drawn.
        val dark = (0 until 100).sumOf { y -> (0 until 100).count { x -> Color.red(out.at(x, y)) < 100 } }
        assertTrue("dark pixels: $dark", dark > 50)
        assertEquals("HI", text.title)
    }

    @Test
    fun undoStepsBackToTheLayerBeforeTheUpdate() {
        val before = createImageItem(concept(png("red2", Color.RED), 0.5f), ratio, View.generateViewId())
        val preview = EditorPreviewView(app)
        preview.addLayer(before)
        // The hidden copy is applied to the view and also stored as the undo state's new layer,
        // with before as the old one.
        val after = updateLayerItem(before, isShow = false)!!
        preview.updateLayer(after)
        val manager = UndoRedoManager()
        // The state is pushed straight onto undoStack, so the stack holds exactly one step.
        manager.undoStack.add(createUndoState(after, LayerAction.VISIBILITY, before))
        assertEquals(Color.WHITE, preview.renderBitmap(100, 100).at(50, 50))

        // undo pops that step and moves it onto redoStack. Applying its oldLayer brings the red
        // layer back, and a second undo on the now empty stack returns null.
        val step = manager.undo()!!
        preview.updateLayer(step.oldLayer!!)
        assertEquals(Color.RED, preview.renderBitmap(100, 100).at(50, 50))
        assertEquals(listOf(step), manager.redoStack)
        assertEquals(null, manager.undo())
    }
}
