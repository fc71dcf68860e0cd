package ho

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.popup.SelectTierSheet

/** Fragment-result key under which [SelectTierSheet] reports that the chosen tier unlocked the action. */
const val SELECT_TIER_RESULT = "SELECT_TIER_RESULT"

/**
 * Shows the tier sheet for [serviceMode] ("passport_maker", ...). [onUnlocked] runs only when the
 * sheet posts a [SELECT_TIER_RESULT] fragment result, i.e. once the chosen tier has actually
 * unlocked the action; dismissing the sheet runs nothing. The listener lives as long as the sheet.
 */
fun SelectTierSheet.Companion.show(
    fragmentManager: FragmentManager,
    serviceMode: String,
    onUnlocked: () -> Unit,
) {
    val sheet = SelectTierSheet()
    sheet.arguments = bundleOf("BUNDLE_SERVICE" to serviceMode)
    fragmentManager.setFragmentResultListener(SELECT_TIER_RESULT, sheet) { _, _ -> onUnlocked() }
    sheet.show(fragmentManager, "SelectTierSheet")
}
