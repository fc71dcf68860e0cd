/*
 * A single test walks the white template's only text layer through lock, select, unlock and
 * delete. Each step starts from the state the previous one left, so their order matters. row()
 * looks the text row up among the list's laid-out children afresh on every call, so no row view is
 * held across steps. The layer's preview view is fetched once by layerId and later compared with
 * the multi-touch listener's selection.
 */
package layereditor

import android.content.Intent
import android.os.Looper
import android.view.View
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyRecyclerView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMenuTextItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The template's text layer's row in the layer list: its lock locks the layer; a tap selects it, the text menu's lock unlocks it, and the selection frame's delete removes it. */
@RunWith(RobolectricTestRunner::class)
class LayerRowLockTest {
    @Test
    fun theRowsLockLocksItsLayer_andATapOnTheRowSelectsIt_andTheMenusLockUnlocksIt_andTheFramesDeleteRemovesIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, whiteTemplate())
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        val list = activity.findViewById<EditorMainMenuEpoxyRecyclerView>(R.id.rcv_layer)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it is EditorMenuTextItemView }
        // Unlike the other files' helpers, this checks done before idling and always runs all 300
        // iterations; once done holds it only re-checks, with no idle or sleep, so the worst wait
        // is about 6 seconds.
        fun idleUntil(done: () -> Boolean) = repeat(300) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        idleUntil { activity.getLayerItems().isNotEmpty() }
        activity.findViewById<View>(R.id.btn_layer).performClick()
        idleUntil { list.isShown && row() != null }
        val text = activity.getPreviewView().layerContainerView.findViewById<View>(activity.getLayerItems().single().layerId)
        // The layer starts unlocked, so the lock check below proves the row's icon changed it.
        assertFalse(activity.getLayerItems().single().isLocked)

        row()!!.findViewById<View>(R.id.ic_lock).performClick()
        idleUntil { activity.getLayerItems().single().isLocked }
        assertTrue(activity.getLayerItems().single().isLocked)
        // The lock is expected to reach the preview view itself, which stops being enabled.
        assertFalse(text.isEnabled)

        // Clearing first ensures the selection checked next was made by the row click.
        activity.getPreviewView().clearSelection()
        row()!!.performClick()
        idleUntil { activity.getPreviewView().multiTouchListener.selectedView != null }
        assertEquals(text, activity.getPreviewView().multiTouchListener.selectedView)
        assertTrue(activity.findViewById<View>(R.id.menu_text).isShown)

        // option_lock is looked up inside menu_text, so a view with the same id in another menu is
        // not the one clicked.
        activity.findViewById<View>(R.id.menu_text).findViewById<View>(R.id.option_lock).performClick()
        idleUntil { !activity.getLayerItems().single().isLocked }
        assertFalse(activity.getLayerItems().single().isLocked)

        // The frame's delete acts on the selected layer, which is why this step comes after the
        // tap.
        activity.getPreviewView().selectionFrame.deleteButton.performClick()
        idleUntil { activity.getLayerItems().isEmpty() }
        assertTrue(activity.getLayerItems().isEmpty())
    }
}
