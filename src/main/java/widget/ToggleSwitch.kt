package widget

import android.view.View

/** Shows or hides a message view ([contentView]) over the editor as its state is switched. */
class ToggleSwitch(@JvmField val contentView: View?) {
    fun setChecked(checked: Boolean) {
        contentView?.visibility = if (checked) View.VISIBLE else View.GONE
    }
}
