/*
 * Exercises the editor's touch handling and two sub-menus on a themed context, with no activity. A
 * 200 by 200 preview gets two image layers, one of them locked. Raw MotionEvents are fed to its
 * multiTouchListener, and the transform and tap listeners record what a drag, a tap and a touch on
 * the locked layer produce. EditorSubMenuTransformView and EditorSubMenuShadowView are each given
 * the same layer through setItem, and their callbacks collect what each button delivers.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import editormenu.EditorMenuItem
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import layer.LayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The layer editor's touch and transform menus: moving a layer, rotating and flipping it. */
@RunWith(RobolectricTestRunner::class)
class LayerMenuTest {
    private val app = IxveLioApplication.get()
    private val context = android.view.ContextThemeWrapper(app, R.style.Theme_IxveLio)

    /**
     * Starts rotated 270 degrees, centred and half the canvas wide, with one brightness adjust, so
     * the rotate and filter-switch checks have something to change.
     */
    private fun layer(id: Int = 7) = EditorMenuImageItem(
        Uri.parse("file:///none.png"), "photo", id,
        LayerTransformInfo(rotation = 270f, centerX = 0.5f, centerY = 0.5f, imageWidth = 50, aspectWidth = 100),
        adjusts = listOf(LayerAdjust("brightness", 30f)),
    )

    @Test
    fun draggingALayerMovesItAndReportsWhereItWasForUndo_aTapSelectsIt_aLockedLayerStays() {
        val preview = EditorPreviewView(context)
        // The preview and its container are both laid out at 200 by 200, so touch deltas convert
        // to fractions of a known size.
        preview.layout(0, 0, 200, 200)
        preview.layerContainerView.layout(0, 0, 200, 200)
        preview.addLayer(layer())
        preview.addLayer(layer(8).copy(isLocked = true))
        val view = preview.layerContainerView.findViewById<LayerView>(7)
        val moved = ArrayList<LayerTransformInfo>()
        val tapped = ArrayList<View>()
        preview.setOnTransformListener { _, before -> moved.add(before) }
        preview.setOnSingTapListener { v, _ -> tapped.add(v) }

        val listener = preview.multiTouchListener
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0).apply { setLocation(0f, 0f) })
        // A drag of 40 by 20 px on the 200 px container shifts the centre by 0.2 and 0.1, from 0.5
        // to 0.7 and 0.6. The transform listener is called once for the gesture and gets the info
        // from before the drag.
        listener.onTouch(view, MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 40f, 20f, 0))
        listener.onTouch(view, MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 40f, 20f, 0))
        assertEquals(1, moved.size)
        assertEquals(0.5f, moved[0].centerX, 0.001f)
        assertEquals(0.7f, preview.getTransformInfo(7)!!.centerX, 0.001f)
        assertEquals(0.6f, preview.getTransformInfo(7)!!.centerY, 0.001f)

        // No movement: a tap, reported to the tap listener, not as a transform.
        listener.onTouch(view, MotionEvent.obtain(0, 3, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        listener.onTouch(view, MotionEvent.obtain(0, 4, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(listOf<View>(view), tapped)
        assertEquals(1, moved.size)

        // A locked layer's view takes no touches.
        val locked = preview.layerContainerView.findViewById<LayerView>(8)
        // onTouch returns false for the locked view, so the touch is not consumed.
        assertEquals(false, listener.onTouch(locked, MotionEvent.obtain(0, 5, MotionEvent.ACTION_DOWN, 0f, 0f, 0)))
    }

    @Test
    fun transformMenuFlipsAndRotatesTheItemItWasGiven_andSwitchingOffClearsFilters() {
        val menu = EditorSubMenuTransformView(context, null)
        val delivered = ArrayList<EditorMenuItem>()
        menu.callback = { delivered.add(it) }
        // setItem stores the layer that each later button works from and turns the filter switch
        // on.
        menu.setItem(layer())

        menu.binding.transformFlipHorizontal.performClick()
        assertEquals(-1f, delivered.last().transformInfo.scaleX)
        // Each step starts from the item given to setItem, not from the last one delivered.
        menu.binding.transformFlipVertical.performClick()
        assertEquals(-1f, delivered.last().transformInfo.scaleY)
        assertEquals(1f, delivered.last().transformInfo.scaleX)
        // Rotating 90 from the item's 270 wraps to 0 rather than 360, and the earlier vertical
        // flip does not carry over.
        menu.binding.transform90.performClick()
        assertEquals(0f, delivered.last().transformInfo.rotation)
        assertEquals(1f, delivered.last().transformInfo.scaleY)

        // setItem turned the switch on; a tap turns it off and delivers the layer without filters.
        menu.binding.topBar.switchOnOff.performClick()
        assertEquals(false, menu.binding.topBar.switchOnOff.isChecked)
        assertTrue(delivered.last().adjusts.isEmpty())
        // Four deliveries come from the two flips, the rotation and the switch, so setItem itself
        // delivers nothing.
        assertEquals(4, delivered.size)
    }

    @Test
    fun shadowMenuStartsALayerWithoutShadowOnTheDefault_presetsReport_resetTogglesItOff_doneHandsTheLayerBack() {
        val menu = EditorSubMenuShadowView(context, null)
        val reported = ArrayList<LayerShadow>()
        var done: EditorMenuItem? = null
        menu.callback = { _, shadow -> reported.add(shadow) }
        menu.setDoneClickListener { done = it }

        // For a layer with no shadow, setItem reports the default BelowRight once, through the
        // same callback the presets use.
        menu.setItem(layer())
        assertEquals(LayerShadow.BelowRight, reported.single())
        menu.binding.icShadowRight.performClick()
        // Only the id is compared here, unlike the None checks, which compare whole values.
        assertEquals(LayerShadow.Right.id, reported.last().id)
        // Reset reports None. Done then hands back the layer with that shadow and its id 7 kept.
        menu.binding.topBar.btnReset.performClick()
        assertEquals(LayerShadow.None, reported.last())
        menu.binding.topBar.btnDone.performClick()
        assertEquals(LayerShadow.None, done!!.shadow)
        assertEquals(7, done!!.layerId)
    }
}
