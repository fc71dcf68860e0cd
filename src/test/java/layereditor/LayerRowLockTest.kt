package layereditor

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyRecyclerView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMenuImageItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A layer list row: its lock locks the layer (as the layer menu's lock does), a tap on it selects the layer. */
@RunWith(RobolectricTestRunner::class)
class LayerRowLockTest {
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (done()) return; Thread.sleep(20) }
    }

    @Test
    fun theRowsLockLocksItsLayer_andATapOnTheRowSelectsIt() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, whiteTemplate())
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.getLayerItems().isNotEmpty() }
        val photo = File(context.cacheDir, "row.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.supportFragmentManager.setFragmentResult("InsertNewLayerBottomSheetFragment", bundleOf("uri" to Uri.fromFile(photo)))
        idleUntil { activity.getLayerItems().size == 2 }
        activity.findViewById<View>(R.id.btn_layer).performClick()
        val list = activity.findViewById<EditorMainMenuEpoxyRecyclerView>(R.id.rcv_layer)
        idleUntil { list.isShown && (0 until list.childCount).any { list.getChildAt(it) is EditorMenuImageItemView } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it is EditorMenuImageItemView }
        val layerId = activity.getLayerItems().first().layerId
        val canvasView = activity.getPreviewView().layerContainerView.findViewById<View>(layerId)
        assertFalse(activity.getLayerItems().first().isLocked)

        row.findViewById<View>(R.id.ic_lock).performClick()
        idleUntil { activity.getLayerItems().first().isLocked }
        assertTrue(activity.getLayerItems().first().isLocked)
        assertFalse(canvasView.isEnabled)

        activity.getPreviewView().clearSelection()
        row.performClick()
        idleUntil { activity.getPreviewView().multiTouchListener.selectedView != null }
        assertEquals(canvasView, activity.getPreviewView().multiTouchListener.selectedView)
        assertTrue(activity.findViewById<View>(R.id.menu_image).isShown)
    }
}
