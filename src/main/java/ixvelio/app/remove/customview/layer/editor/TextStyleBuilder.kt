package ixvelio.app.remove.customview.layer.editor

import android.graphics.Color
import java.io.Serializable

/**
 * A text style of the text menus: size (sp), text colour, background, border and shadow. The id
 * names the style; equal styles compare equal, so the recent list holds each once.
 */
data class TextStyleBuilder(
    @JvmField val id: String,
    @JvmField val textSize: Float = 24f,
    @JvmField val color: Int = Color.WHITE,
    @JvmField val backgroundColor: Int = Color.TRANSPARENT,
    @JvmField val borderColor: Int = Color.TRANSPARENT,
    @JvmField val borderWidth: Float = 0f,
    @JvmField val shadowColor: Int = Color.TRANSPARENT,
    @JvmField val shadowRadius: Float = 0f,
) : Serializable
