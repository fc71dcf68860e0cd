/*
 * Drives the layer editor under Robolectric from a gallery pick to a second layer. A test content
 * provider is registered under the authority media and given one PNG file, the permissions the
 * picker helper asks for are granted, and the editor starts on the white template. The insert
 * sheet is then opened on the gallery source. The test waits for the gallery grid to bind an image
 * cell and clicks it. It then checks that both the editor's layer list and its preview's layer
 * container hold two entries, with an image item first.
 */
package layereditor

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerSheet
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerSource
import ixvelio.app.remove.screen.picker.ImagePermissionHelper
import ixvelio.app.remove.screen.picker.ImagePickerActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The insert sheet's Gallery tab (GalleryFragment): a photo picked from its grid becomes a new layer. */
@RunWith(RobolectricTestRunner::class)
class InsertGalleryLayerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 300 times: it runs the main looper's queued work, checks done, and sleeps 20 ms
     * between tries, so a wait gives up after about 6 seconds of sleep. On timeout it returns
     * silently, and the following assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /**
     * Depth-first search of this view and its descendants, children in index order, returning the
     * first view with the id or null; with several grid cells bound it yields the first one.
     */
    private fun View.find(id: Int): View? = if (this.id == id) this
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(id) } }

    @Test
    fun aPhotoPickedFromTheGalleryMenuIsInsertedAsALayer() {
        val media = Robolectric.setupContentProvider(ImagePickerActivityTest.Photos::class.java, "media")
        // A 40×30 ARGB bitmap written as PNG into the cache dir gives the provider one real image
        // file to list.
        media.files += File(app.cacheDir, "gallery.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Each permission is turned into a String so the array can be spread into
        // grantPermissions' vararg; granting before the editor starts lets the gallery tab find
        // them already held.
        shadowOf(app).grantPermissions(*ImagePermissionHelper.requiredPermissions().map { "$it" }.toTypedArray())
        val intent = Intent(app, LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, whiteTemplate())
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        // The template's own layer must exist before the sheet opens, so the later count of two
        // means that layer plus the inserted photo.
        idleUntil { activity.getLayerItems().isNotEmpty() }

        activity.showInsertLayerSheet(InsertLayerSource.GALLERY)
        idleUntil { activity.supportFragmentManager.fragments.any { it is InsertLayerSheet } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<InsertLayerSheet>().single()
        val gallery = sheet.childFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        // The grid binds asynchronously; clicking earlier would make find return null and the !!
        // below throw.
        idleUntil { gallery.binding.rcvList.find(R.id.ivImage) != null }

        gallery.binding.rcvList.find(R.id.ivImage)!!.performClick()
        idleUntil { activity.getLayerItems().size == 2 }
        // The inserted photo is expected at index 0, ahead of the template's layer.
        assertTrue(activity.getLayerItems().first() is EditorMenuImageItem)
        assertEquals(2, activity.getPreviewView().layerContainerView.childCount)
    }
}
