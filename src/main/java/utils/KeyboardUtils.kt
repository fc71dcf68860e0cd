/*
 * Reaches the input method service through the field's context; if that service can't be had,
 * either call does nothing.
 */
package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows or hides the soft keyboard for a field. */
object KeyboardUtils {
    fun showKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hiding goes by the window token of the view's current window.
     */
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
