/*
 * Opens the layer editor on the white template, listens for the confirm sheet's fragment result
 * and taps the background menu's generate button. The sheet must be the only one of its kind in
 * the fragment manager and must show a drawable in its preview. Its Try now button must send back
 * true under "data".
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Intent
import android.os.Looper
import android.view.View
import dialogs.BackgroundGenerationConfirmDialogFragment
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import layereditor.EXTRA_TEMPLATE
import layereditor.whiteTemplate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The background menu's Generate: the confirm sheet shows the template's preview; Try now answers yes. */
@RunWith(RobolectricTestRunner::class)
class BackgroundGenerationSheetTest {
    @Test
    fun generateShowsTheSheetAndTryNowConfirms() {
        val app = IxveLioApplication.get()
        val intent = Intent(app, LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, whiteTemplate())
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        var confirmed: Any? = null
        // The listener is registered before the tap so the result posted by Try now is caught. The
        // value stays null if nothing is sent, which fails the final check.
        editor.supportFragmentManager.setFragmentResultListener("BackgroundGenerationConfirmDialogFragment", editor) { _, b -> confirmed = b.get("data") }
        editor.binding.menuBackground.findViewById<View>(R.id.btn_generate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = editor.supportFragmentManager.fragments.filterIsInstance<BackgroundGenerationConfirmDialogFragment>().single()
        assertTrue(sheet.binding.imBg.drawable != null) // the template's preview (its placeholder until loaded)
        sheet.binding.btnTryNow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, confirmed)
    }
}
