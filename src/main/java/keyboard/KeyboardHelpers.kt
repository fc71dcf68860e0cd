package keyboard

import android.view.View
import utils.KeyboardUtils

/** The soft keyboard for a field (utils.KeyboardUtils under the add-text screen's name). */
object KeyboardHelpers {
    fun showKeyboard(view: View) = KeyboardUtils.showKeyboard(view)
}
