@file:JvmName("TextStylesKt")

package app.editor.util

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder

/**
 * Shows text in the given style: size in sp, colour, a background with the border, and the shadow.
 */
fun applyTextStyle(textView: TextView, style: TextStyleBuilder) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize)
    textView.setTextColor(style.color)
    textView.background = GradientDrawable().apply {
        setColor(style.backgroundColor)
        setStroke(style.borderWidth.toInt(), style.borderColor)
    }
    textView.setShadowLayer(style.shadowRadius, 0f, 0f, style.shadowColor)
}
