package dialogs

import android.text.Editable
import android.text.TextWatcher

/**
 * The custom size dialog's field watchers. Kinds 2 (width) and 3 (height) run first and mark the
 * field's title enabled only while its size is valid; kinds 0 and 1 then refresh Apply.
 */
class CustomSizeTextWatcher(private val dialog: CustomSizeDialogFragment, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val binding = dialog.binding
        when (kind) {
            2 -> binding.wTitle.isEnabled = SizeValidator.sizeValidator(s.toString())
            3 -> binding.hTitle.isEnabled = SizeValidator.sizeValidator(s.toString())
            else -> CustomSizeDialogFragment.updateApplyButton(dialog)
        }
    }
}
