package ixvelio.app.remove.norvitra.screen.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a passport layer sits on its canvas: rotation in degrees, scale per axis (negative
 * mirrors), and the offset of its centre in pixels of an image [imageWidth] wide.
 */
@Parcelize
data class NorviTraLayerTransformInfo(
    val rotation: Float,
    val scaleX: Float,
    val scaleY: Float,
    val translateX: Float,
    val translateY: Float,
    val imageWidth: Int,
) : Parcelable
