package guideline

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * The passport maker's photo guideline (NorviTraClickHandler, "Read the photo guideline" on the
 * remove-background step): how the portrait should be taken; OK closes it.
 */
class GuidelineDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.passport_read_guideline)
            .setMessage(R.string.passport_guideline_body)
            .setPositiveButton(R.string.common_ok, null)
            .create()
}
