/*
 * Starts ResizeActivity twice and reads its result through ResizeActivity.resultOf, comparing the
 * aspectRatio it yields. The first run taps the third child of the content view's first group, a
 * preset that finishes the activity with 1080 by 1920. The second run opens the custom size
 * dialog, types 1200 and 900, and applies them.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import dialogs.CustomSizeDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The layer editor's resize screen hands back the canvas size picked: a preset or a custom one. */
@RunWith(RobolectricTestRunner::class)
class ResizeActivityTest {
    /**
     * Returns null when resultOf yields nothing, so a missing result fails the equality checks
     * instead of throwing.
     */
    private fun result(activity: Activity): AspectRatio? {
        val shadow = shadowOf(activity)
        return ResizeActivity.resultOf(shadow.resultCode, shadow.resultIntent)?.aspectRatio
    }

    @Test
    fun aPresetOrACustomSizeIsHandedBackToTheEditor() {
        val preset = Robolectric.buildActivity(ResizeActivity::class.java).setup().get()
        val list = preset.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        list.getChildAt(2).performClick()
        assertTrue(preset.isFinishing)
        assertEquals(AspectRatio(1080, 1920), result(preset))

        val custom = Robolectric.buildActivity(ResizeActivity::class.java).setup().get()
        custom.findViewById<View>(R.id.btn_custom_size).performClick()
        // The dialog goes through the fragment manager, so the looper must run before the fragment
        // can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = custom.supportFragmentManager.fragments.filterIsInstance<CustomSizeDialogFragment>().single()
        dialog.binding.wEdt.setText("1200")
        dialog.binding.hEdt.setText("900")
        dialog.binding.tvApply.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AspectRatio(1200, 900), result(custom))
    }
}
