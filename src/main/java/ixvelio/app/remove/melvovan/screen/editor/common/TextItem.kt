package ixvelio.app.remove.melvovan.screen.editor.common

import android.graphics.Color
import android.os.Parcelable
import ixvelio.app.remove.melvovan.data.template.Text
import kotlinx.parcelize.Parcelize

/** A text layer's content and style as the editor and the add-text dialog use it. */
@Parcelize
data class TextItem(
    val text: String,
    val textSize: Float = 48f,
    val textColor: Int = Color.BLACK,
    val fontName: String? = null,
) : Parcelable

/** A template's text concept as the editor's text item. */
fun toTextItem(text: Text): TextItem =
    TextItem(text.text, text.textSize, Color.parseColor(text.color), text.font?.name)
