/*
 * Tests the stock and graphic tabs of the insert sheet against BackendStandIn, which is started
 * with the app's api_key string and stopped after each test. openMenu starts the editor on the
 * white template and waits for its first layer. It then opens the sheet on the requested source
 * and returns the activity paired with the tab's fragment of the reified type. Each test feeds an
 * item straight into the tab controller's callback instead of tapping a cell. It then expects a
 * second layer, an image item first, and a second child in the preview.
 */
package layereditor

import android.content.Intent
import android.os.Looper
import backend.BackendStandIn
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerSheet
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The layer editor's insert-layer menus: a stock search and a graphic, each inserted as a new layer. */
@RunWith(RobolectricTestRunner::class)
class InsertLayerMenusTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A field initialiser, so JUnit starts a fresh server for every test instance; tearDown's stop
     * frees port 8765 before the next test binds it again.
     */
    private val backend = BackendStandIn.start(8765, app.getString(R.string.api_key))

    @After
    fun tearDown() = backend.stop()

    /**
     * Up to 300 rounds of idling the main looper with 20 ms sleeps between checks, about 6
     * seconds; it returns without failing on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /** The editor on its template, with the insert sheet open on [tab]: the tab's menu fragment. */
    private inline fun <reified F> openMenu(tab: InsertLayerSource): Pair<LayerEditorActivity, F> {
        val intent = Intent(app, LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, whiteTemplate())
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        // Waiting for the template's layer first makes the later size of two count only one
        // inserted layer.
        idleUntil { activity.getLayerItems().isNotEmpty() }
        activity.showInsertLayerSheet(tab)
        idleUntil { activity.supportFragmentManager.fragments.any { it is InsertLayerSheet } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<InsertLayerSheet>().single()
        // single() throws when the sheet holds no child fragment of type F or more than one, so
        // each tab must be added exactly once.
        return activity to sheet.childFragmentManager.fragments.filterIsInstance<F>().single()
    }

    @Test
    fun aStockSearchFindsTheStandInPhotosByWordAndInsertingOneAddsALayer() {
        val (activity, stock) = openMenu<StockFragment>(InsertLayerSource.STOCK)
        // The search is run by invoking performSearch directly, without typing; the word forest is
        // expected to match exactly one item, nature-green-forest.
        stock.binding.searchView.performSearch!!.invoke("forest")
        idleUntil { stock.photoController.items.isNotEmpty() }
        val found = stock.photoController.items
        assertEquals(listOf("nature-green-forest"), found.map { it.id })

        // Calling the controller's callback with the found item acts as a tap on its cell.
        stock.photoController.callback!!.invoke(found.single())
        idleUntil { activity.getLayerItems().size == 2 }
        assertTrue(activity.getLayerItems().first() is EditorMenuImageItem)
        assertEquals(2, activity.getPreviewView().layerContainerView.childCount)
    }

    @Test
    fun aGraphicInsertsAsALayer() {
        val (activity, graphic) = openMenu<GraphicFragment>(InsertLayerSource.GRAPHIC)
        idleUntil { graphic.getItemController().items.isNotEmpty() }
        // first throws NoSuchElementException when no loaded item has category stickers, so a
        // missing category fails the test at once.
        val shape = graphic.getItemController().items.first { it.category == "stickers" }

        graphic.getItemController().callback!!.invoke(shape, 0)
        idleUntil { activity.getLayerItems().size == 2 }
        assertTrue(activity.getLayerItems().first() is EditorMenuImageItem)
        assertEquals(2, activity.getPreviewView().layerContainerView.childCount)
    }
}
