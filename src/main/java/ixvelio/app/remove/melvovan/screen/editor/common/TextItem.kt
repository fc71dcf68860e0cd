package ixvelio.app.remove.melvovan.screen.editor.common

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.FontRes
import ixvelio.app.remove.melvovan.data.template.Text
import kotlinx.parcelize.Parcelize

/**
 * A text layer's content and style as the editor and the add-text dialog use it: the text, its
 * size and colour, a template's font name, and the dialog's style: its [id], alignment, font
 * resource and typeface style, the dialog's background behind it, all caps and letter spacing.
 */
@Parcelize
data class TextItem(
    val text: String,
    val textSize: Float = 48f,
    val textColor: Int = Color.BLACK,
    val fontName: String? = null,
    val id: String = "",
    val gravity: Int = Gravity.CENTER,
    @FontRes val fontResId: Int = 0,
    val textStyle: Int = Typeface.NORMAL,
    val backgroundColor: Int = Color.WHITE,
    val allCaps: Boolean = false,
    val characterSpacing: Float = 0f,
) : Parcelable {
    /** A built-in style of the add-text dialog (AddTextSupplier). */
    constructor(
        id: String, text: String, fontSize: Float, textColorInt: Int, @FontRes fontResId: Int,
        typeface: Int = Typeface.NORMAL, backgroundColorInt: Int, allCaps: Boolean = false,
    ) : this(text, fontSize, textColorInt, null, id, Gravity.CENTER, fontResId, typeface, backgroundColorInt, allCaps)

    /** The style's font resource (0: the default typeface). */
    val font: Int get() = fontResId
}

/** A template's text concept as the editor's text item. */
fun toTextItem(text: Text): TextItem =
    TextItem(text.text, text.textSize, Color.parseColor(text.color), text.font?.name)
