/*
 * Inserts a photo into the white-template editor through the same fragment result, opens the layer
 * list with btn_layer, and checks the rows in two ways. The epoxy adapter's model class names give
 * the full order regardless of what is on screen, while the laid-out children supply a clickable
 * image row. The row's eye icon is then clicked, and the test waits for the top layer's isShow to
 * turn false and for its preview view, found by layerId, to stop being VISIBLE.
 */
package layereditor

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import com.airbnb.epoxy.EpoxyControllerAdapter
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

/** The editor's layer list (EditorMenuLayerView): a row per layer, top first, and the row's eye hides its layer. */
@RunWith(RobolectricTestRunner::class)
class LayerListMenuTest {
    /**
     * idleFor moves the looper's clock forward 20 ms per try, unlike a plain idle, so work posted
     * with a delay comes due; 200 tries advance it by up to 4 seconds.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (done()) return; Thread.sleep(20) }
    }

    @Test
    fun theLayerListShowsARowPerLayerTopFirst_andTheEyeHidesThatLayer() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, whiteTemplate())
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.getLayerItems().isNotEmpty() }
        val photo = File(context.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.supportFragmentManager.setFragmentResult("InsertNewLayerBottomSheetFragment", bundleOf("uri" to Uri.fromFile(photo)))
        idleUntil { activity.getLayerItems().size == 2 }

        activity.findViewById<View>(R.id.btn_layer).performClick()
        val list = activity.findViewById<EditorMainMenuEpoxyRecyclerView>(R.id.rcv_layer)
        // Only attached children can be clicked, so this waits until the list is shown and an
        // image row has been laid out.
        idleUntil { list.isShown && (0 until list.childCount).any { list.getChildAt(it) is EditorMenuImageItemView } }
        // One row per layer, the photo on top, then the template's text, then the background.
        val adapter = list.adapter as EpoxyControllerAdapter
        // The adapter's models cover every row whether laid out or not, while childCount covers
        // only the rows currently attached.
        assertEquals(listOf("EditorMainMenuImageItemModel", "EditorMainMenuTextItemModel", "EditorMainMenuBackgroundItemModel"),
            (0 until adapter.itemCount).map { adapter.getModelAtPosition(it).javaClass.simpleName })
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val row = rows.firstOrNull { it is EditorMenuImageItemView }
        // On failure the message lists each child's class, adapter position, top and the list's
        // height, to show why no image row was found.
        assertTrue(rows.map { "${it.javaClass.simpleName}@${list.getChildAdapterPosition(it)} top=${it.top} h=${list.height}" }.toString(), row != null)

        // Kept before the click so its layerId can still find the preview view after the layer
        // changes.
        val photoLayer = activity.getLayerItems().first()
        assertTrue(photoLayer.isShow)
        row!!.findViewById<View>(R.id.ic_eye).performClick()
        idleUntil { !activity.getLayerItems().first().isShow }
        assertFalse(activity.getLayerItems().first().isShow)
        // Only "not VISIBLE" is required, so hiding by either GONE or INVISIBLE passes.
        assertTrue(activity.getPreviewView().layerContainerView.findViewById<View>(photoLayer.layerId).visibility != View.VISIBLE)
    }
}
