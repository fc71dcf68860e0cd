/*
 * Robolectric test of CustomSizeDialogFragment. It shows the dialog in a bare FragmentActivity and
 * types sizes into its width and height fields. It checks that Apply turns on only for a valid
 * pair, and that its click returns an AspectRatio as a fragment result under "data".
 */
package dialogs

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The layer editor's custom canvas size: 100 to 4032 pixels each way, else Apply stays off. */
@RunWith(RobolectricTestRunner::class)
class CustomSizeDialogFragmentTest {
    @Test
    fun aSizeOutsideTheRangeIsRefusedAndAValidOneIsApplied() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: AspectRatio? = null
        // The listener is set before the dialog shows, so the result posted on Apply is caught.
        activity.supportFragmentManager.setFragmentResultListener("CustomSizeDialogFragment", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            result = bundle.getParcelable("data")
        }
        val dialog = CustomSizeDialogFragment()
        dialog.show(activity.supportFragmentManager, null)
        // Idling the main looper lets the dialog create its view, so its binding can be read.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = dialog.binding

        // Each pair breaks one rule: 99 is under the minimum, 4033 is over the maximum, the width
        // is negative, or the width is empty.
        for ((w, h) in listOf("99" to "1920", "1080" to "4033", "-200" to "500", "" to "500")) {
            binding.wEdt.setText(w)
            binding.hEdt.setText(h)
            assertFalse("$w x $h", binding.tvApply.isEnabled)
        }
        binding.wEdt.setText("1080")
        binding.hEdt.setText("1920")
        assertTrue(binding.tvApply.isEnabled)
        binding.tvApply.performClick()
        // The fragment result reaches the listener only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AspectRatio(1080, 1920), result)
    }
}
