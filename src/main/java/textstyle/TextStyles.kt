package textstyle

import android.graphics.Typeface
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/** The font resource [font] (0: the default) in the typeface [style] (Typeface.NORMAL, BOLD, ...). */
fun TextView.applyFont(@FontRes font: Int, style: Int) {
    val base = if (font != 0) runCatching { ResourcesCompat.getFont(context, font) }.getOrNull() else null
    setTypeface(base ?: Typeface.DEFAULT, style)
}

/** Shows [item] in the field: its text, font, alignment, caps and letter spacing. */
fun TextView.applyTextItem(item: TextItem) {
    text = if (item.allCaps) item.text.uppercase() else item.text
    applyFont(item.font, item.textStyle)
    gravity = item.gravity
    letterSpacing = item.characterSpacing
}
