package ixvelio.app.remove.melvovan.screen.editor.main.model

import android.graphics.Color
import android.os.Parcelable
import editormenu.EditorMenuItem
import kotlinx.parcelize.Parcelize

/**
 * A layer's drop shadow. [id] names the preset direction (Below, Right, BelowRight, BelowLeft);
 * [None] (id 0) means no shadow. [distance] is in percent of the layer width, [direction] -100..100
 * turns the offset, [intensity] 0..100 is the opacity and [blur] 0..100 the blur radius.
 */
@Parcelize
data class LayerShadow(
    val id: Int,
    val intensity: Int = 50,
    val blur: Int = 10,
    val color: Int = Color.BLACK,
    val distance: Float = 5f,
    val direction: Float = 0f,
) : Parcelable {
    companion object {
        val None = LayerShadow(0, intensity = 0, blur = 0, distance = 0f)
        val Below = LayerShadow(1, direction = 0f)
        val Right = LayerShadow(2, direction = -100f)
        val BelowRight = LayerShadow(3, direction = -50f)
        val BelowLeft = LayerShadow(4, direction = 50f)
    }
}

/** A layer's outline: [size] and [blur] 0..100 in pixels, [color] ARGB; [None] has size 0. */
@Parcelize
data class LayerOutline(val size: Int, val blur: Int = 0, val color: Int = Color.WHITE) : Parcelable {
    /** The outline size in pixels, as the renderer reads it. */
    val outlineSize: Int get() = size

    companion object {
        val None = LayerOutline(0)
        val Default = LayerOutline(8)
    }
}

/** One adjust slider's value for a layer ([type] "brightness", "contrast", "saturation"; -100..100). */
@Parcelize
data class LayerAdjust(val type: String, val value: Float) : Parcelable

/**
 * One undo step: [layer] after the step, [oldLayer] before it (for an update), the [action] and,
 * for add/remove, the list [index] the layer goes back to.
 */
data class UndoRedoLayerState(
    val layer: EditorMenuItem,
    val action: undo.LayerAction,
    val oldLayer: EditorMenuItem? = null,
    val index: Int = 0,
)
