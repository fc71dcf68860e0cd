package ixvelio.app.remove.melvovan.screen.editor.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A layer's placement on the canvas: [rotation] in degrees, [scaleX]/[scaleY], its centre as
 * fractions of the canvas, and [imageWidth] measured against [aspectWidth]
 * (LayerEditorActivity.scaleToAspect rescales the pair to the current canvas).
 */
@Parcelize
data class LayerTransformInfo(
    val rotation: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val centerX: Float = 0.5f,
    val centerY: Float = 0.5f,
    val imageWidth: Int = 0,
    val aspectWidth: Int = 1,
) : Parcelable
