/*
 * Starts the layer editor on the white template and checks it opens with a single text layer and
 * one preview child. A photo is then inserted without opening any sheet: a fragment result is set
 * under the key InsertNewLayerBottomSheetFragment, carrying the file's uri under "uri". The insert
 * is checked three ways: the layer list, the preview's child count, and the undo stack.
 */
package layereditor

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Home's snap_bg route: the layer editor opens on its template, and a picked photo becomes a layer. */
@RunWith(RobolectricTestRunner::class)
class LayerEditorStartTest {
    /**
     * At most 200 idle rounds with 20 ms sleeps, about 4 seconds, returning quietly when done
     * never holds.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    @Test
    fun theEditorOpensOnTheTemplateAndAPickedPhotoBecomesALayer() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, whiteTemplate())
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.getLayerItems().isNotEmpty() }
        assertTrue(activity.getLayerItems().single() is EditorMenuTextItem)
        assertEquals(1, activity.getPreviewView().layerContainerView.childCount)

        val photo = File(context.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A listener registered on the activity's fragment manager for this key receives the
        // bundle; if the key or the "uri" entry differed, nothing would be inserted and the wait
        // below would time out.
        activity.supportFragmentManager.setFragmentResult("InsertNewLayerBottomSheetFragment", bundleOf("uri" to Uri.fromFile(photo)))
        idleUntil { activity.getLayerItems().size == 2 }
        assertTrue(activity.getLayerItems().first() is EditorMenuImageItem)
        assertEquals(2, activity.getPreviewView().layerContainerView.childCount)
        // The undo stack is expected to hold exactly one entry after the template load and the
        // insert together.
        assertEquals(1, activity.getToolViewModel().undoRedoManager.undoStack.size)
    }
}
