package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import button.SaveButtonState

/**
 * The tool screens' save button (a compound view that also shows the remaining free saves): it
 * wraps the screen's save text; its state enables it (a save, or the limit sheet at the limit) or
 * not, and its counter is the free saves left today.
 */
class SaveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var state = SaveButtonState.DISABLE
        private set
    var counter = 0
        private set

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children.forEach { it.isEnabled = enabled }
        alpha = if (enabled) 1f else 0.5f
    }

    fun setState(state: SaveButtonState) {
        this.state = state
        isEnabled = state != SaveButtonState.DISABLE
    }

    fun setCounter(counter: Int) {
        this.counter = counter
        contentDescription = if (state == SaveButtonState.LIMIT) null else "$counter"
    }
}
