/*
 * isNotEmpty and isDigitsOnly are checked before parsing, so "" and "12a" fail at once, while "99"
 * fails only the range check.
 */
package dialogs

import android.text.TextUtils
import app.editor.util.parseIntOrZero

// Accepts whole numbers from 100 to 4032
class SizeValidator : (String) -> Boolean {
    companion object {
        val sizeValidator = SizeValidator()
    }
    override fun invoke(text: String): Boolean {
        return text.isNotEmpty() && TextUtils.isDigitsOnly(text) && text.parseIntOrZero() in 100..4032
    }
}
