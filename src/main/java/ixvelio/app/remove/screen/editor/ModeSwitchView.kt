/*
 * Lays out one equal-width label per SpotlightMode in a row. Tapping a label assigns mode, whose
 * setter bolds that label, unbolds the others and calls onModeChanged.
 */
package ixvelio.app.remove.screen.editor

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.SpotlightMode
import ixvelio.app.remove.R

/**
 * The remove object screen's switch between the auto AI panel and the brush: two labels, the
 * chosen one bold; a tap or [setMode] switches and tells [onModeChanged].
 */
class ModeSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Labels are built and added in enum order, so the row follows SpotlightMode's declaration;
     * any mode other than AUTO gets the brush text.
     */
    private val labels = SpotlightMode.entries.associateWith { mode ->
        TextView(context).apply {
            text = context.getString(if (mode == SpotlightMode.AUTO) R.string.onboard8_mode_auto_ai else R.string.onboard8_mode_brush)
            gravity = Gravity.CENTER
            setPadding(0, 16, 0, 16)
            setOnClickListener { this@ModeSwitchView.mode = mode }
            this@ModeSwitchView.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    var onModeChanged: ((SpotlightMode) -> Unit)? = null

    var mode: SpotlightMode = SpotlightMode.AUTO
        set(value) {
            field = value
            labels.forEach { (m, label) -> label.setTypeface(null, if (m == value) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL) }
            // This runs on every assignment, even of the current mode, so the listener sees
            // repeated taps.
            onModeChanged?.invoke(value)
        }

    init {
        orientation = HORIZONTAL
        // The default is bolded without the setter, so onModeChanged is not called during
        // construction.
        labels.getValue(SpotlightMode.AUTO).setTypeface(null, android.graphics.Typeface.BOLD)
    }
}
