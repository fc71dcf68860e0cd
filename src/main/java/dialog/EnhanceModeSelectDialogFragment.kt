package dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/**
 * Shown to an unpaid user who picked a photo for enhance: the standard mode goes on with the photo
 * (arguments IMAGE_URI and IS_SAMPLE), the pro mode opens the premium plans instead.
 */
class EnhanceModeSelectDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val uri: Uri? = arguments?.getParcelable(ImagePickerActivity.KEY_URI)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.picker_enhance_mode_title)
            .setItems(
                arrayOf(
                    getString(R.string.picker_enhance_mode_standard),
                    getString(R.string.picker_enhance_mode_pro)
                )
            ) { _, which ->
                val activity = activity as? ImagePickerActivity ?: return@setItems
                if (which == 0) {
                    uri?.let { activity.handleSelectedUri(it) }
                } else {
                    activity.startActivity(Intent(activity, PremiumPlanActivity::class.java))
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create()
    }
}
