package colorpicker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * The edit-background screen's colour picker: a list of colours; the one tapped comes back
 * without its '#' (RRGGBB), as the screen's handler expects.
 */
class ColorPickerDialog : DialogFragment() {
    var onColor: ((String) -> Unit)? = null

    /** A picker restored with its screen has lost the callback, so it closes; the screen's picker item opens it again. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onColor == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setItems(COLORS.map { it.first }.toTypedArray()) { _, which -> onColor?.invoke(COLORS[which].second) }
        .create()

    companion object {
        private val COLORS = listOf("Gray" to "9E9E9E", "Pink" to "E91E63", "Teal" to "009688", "Brown" to "795548", "Navy" to "1A237E")

        fun show(fragmentManager: FragmentManager, owner: LifecycleOwner, onColor: (String) -> Unit) =
            ColorPickerDialog().also { it.onColor = onColor }.show(fragmentManager, "color_picker")
    }
}
