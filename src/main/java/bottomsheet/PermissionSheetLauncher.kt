package bottomsheet

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * The companion of an update-permission sheet: [show] opens a new sheet and hands the option the
 * user tapped (the sheet's "update_permission" result, "selected_option") to the callback, once,
 * as [option] turns it into the caller's choice.
 */
open class PermissionSheetLauncher(
    private val newSheet: () -> DialogFragment,
    private val option: (Int) -> Any?,
) {
    fun show(activity: FragmentActivity, fragmentManager: FragmentManager, callback: Function1<Any?, Unit>) {
        fragmentManager.setFragmentResultListener("update_permission", activity) { _, result ->
            callback(option(result.getInt("selected_option")))
        }
        newSheet().show(fragmentManager, "UpdatePermissionBottomSheet")
    }
}
