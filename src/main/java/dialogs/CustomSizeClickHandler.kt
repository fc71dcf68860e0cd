/*
 * Handles the custom-size dialog's buttons: type 0 cancels and type 1 applies. Each type dismisses
 * the dialog and logs an analytics event whose name is built from the tracker's prefix. Apply
 * hands the typed width and height back as an AspectRatio under the result key
 * CustomSizeDialogFragment.
 */
package dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import analytics.AnalyticsLogger
import androidx.fragment.app.setFragmentResult
import ixvelio.app.remove.melvovan.data.template.AspectRatio

class CustomSizeClickHandler(
    private val dialog: CustomSizeDialogFragment,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        handleClick((p1 as View))
    }

    private fun handleClick(view: View) {
        when (type) {
            0 -> {
                dialog.dismissAllowingStateLoss()
                // A prefix of RESIZE yields the event RESIZE_CLICK_CANCEL.
                val name = dialog.tracker.prefix + "_CLICK_CANCEL"
                AnalyticsLogger.getInstance().logEvent(name, Bundle())
            }
            1 -> {
                dialog.dismissAllowingStateLoss()
                val binding = dialog.binding
                // toInt throws on text that is not a number, so Apply must stay disabled until
                // both fields pass SizeValidator, as updateApplyButton arranges.
                dialog.setFragmentResult(
                    result = bundleOf(
                        "data" to AspectRatio(
                            width = binding.wEdt.text.toString().toInt(),
                            height = binding.hEdt.text.toString().toInt()
                        )
                    ),
                    requestKey = "CustomSizeDialogFragment"
                )
                val name = dialog.tracker.prefix + "_CLICK_APPLY"
                AnalyticsLogger.getInstance().logEvent(name, Bundle())
            }
        }
    }

}
