package ixvelio.app.remove.screen.photoeditor.crop

import ixvelio.app.remove.R

/**
 * One entry of the crop menu. SnapPhotoEditorView.setCropOption branches on the concrete type:
 * reset to the original ratio, flip, rotate, free, or a fixed ratio.
 */
sealed class CropItem(@JvmField val title: String, @JvmField val iconRes: Int) {
    companion object {
        @JvmField val RATIO_ORIGINAL: CropItem = ResetCropItem("Original", R.drawable.ic_crop_original)
        @JvmField val FLIP: CropItem = FlipCropItem
        @JvmField val RESET: CropItem = ResetCropItem("Reset", R.drawable.ic_crop_reset)
        @JvmField val FREE: CropItem = FreeCropItem
        @JvmField val ROTATE: CropItem = RotateCropItem
    }
}

/** Back to the whole image, framed at the image's own ratio. */
class ResetCropItem(title: String, iconRes: Int) : CropItem(title, iconRes)

object FlipCropItem : CropItem("Flip", R.drawable.ic_crop_flip)

object RotateCropItem : CropItem("Rotate", R.drawable.ic_crop_rotate)

object FreeCropItem : CropItem("Free", R.drawable.ic_crop_free)

object SquareCropItem : CropItem("Square", R.drawable.ic_ratio_1_1)

object Ratio45CropItem : CropItem("4:5", R.drawable.ic_ratio_4_5)

object Ratio916CropItem : CropItem("Story", R.drawable.ic_ratio_9_16)

/** A fixed frame of width:height, e.g. 16 and 9 for "16:9". */
class CustomCropItem(title: String, iconRes: Int, @JvmField val width: Int, @JvmField val height: Int) :
    CropItem(title, iconRes)
