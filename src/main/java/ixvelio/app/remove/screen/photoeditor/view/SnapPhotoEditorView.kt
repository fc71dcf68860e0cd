/*
 * Stacks three editing layers over one photo: a cropper, a GPU filter view and an
 * EditorGraphicView. It shows only the layer the current tool uses. The photo comes in through
 * setImageUri and setImageBitmap, crop options and filters go to their layers, and renderForTool
 * asks the layer for the given tool for the edited bitmap. Views are found in init and bundled
 * into a binding, and cropImageView reads the cropper back from that binding.
 */
package ixvelio.app.remove.screen.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.canhub.cropper.CropImageView
import app.viewbinding.VideoThumbnailBinding
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as ImageFilter
import graphics.GraphicChangeListener
import logging.AppLogger
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SnapGPUImageView
import ixvelio.app.remove.screen.photoeditor.crop.CropItem
import ixvelio.app.remove.screen.photoeditor.crop.CustomCropItem
import ixvelio.app.remove.screen.photoeditor.crop.FlipCropItem
import ixvelio.app.remove.screen.photoeditor.crop.FreeCropItem
import ixvelio.app.remove.screen.photoeditor.crop.Ratio45CropItem
import ixvelio.app.remove.screen.photoeditor.crop.Ratio916CropItem
import ixvelio.app.remove.screen.photoeditor.crop.ResetCropItem
import ixvelio.app.remove.screen.photoeditor.crop.RotateCropItem
import ixvelio.app.remove.screen.photoeditor.crop.SquareCropItem
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool
import app.work.isCropTool
import app.work.isStickainsOrTextTool
import androidx.viewbinding.ViewBindings
import glstandin.GpuImageStandIn

class SnapPhotoEditorView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: VideoThumbnailBinding

    private val filterView: SnapGPUImageView

    private val graphicView: EditorGraphicView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.snap_photo_editor_view, this)

        val cropImageView = findRequiredView<CropImageView>(R.id.crop_image_view)
        filterView = findRequiredView<SnapGPUImageView>(R.id.filter_view)
        graphicView = findRequiredView<EditorGraphicView>(R.id.graphic_view)

        // The cropper fills the thumbnail slot, which cropImageView casts back. The other layers
        // are also kept in their own fields.
        binding = VideoThumbnailBinding(
            this,
            cropImageView,
            filterView,
            graphicView,
            14
        )
    }

    private fun <T : View> findRequiredView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException(
            "Missing required view with ID: ${resources.getResourceName(id)}"
        )

    private val cropImageView: CropImageView
        get() = binding.thumbnail as CropImageView

    var filter: ImageFilter?
        get() = filterView.filter
        set(value) {
            // Null is replaced by a plain ImageFilter, so the filter view is never left without a
            // filter.
            filterView.filter = value ?: ImageFilter()
        }

    /**
     * When isCropTool holds, this returns the cropper's current crop and ignores bitmap. FILTER
     * and ADJUST run the GPU filter over bitmap. When isStickainsOrTextTool holds, the stickers
     * are drawn onto a copy of bitmap. Any other tool returns null, and so does an exception,
     * which is logged.
     */
    fun renderForTool(tool: EditorTool, bitmap: Bitmap): Bitmap? {
        var resultBitmap: Bitmap? = null
        try {
            when {
                tool.isCropTool -> {
                    resultBitmap = cropImageView.getCroppedImage()
                }

                listOf(EditorTool.FILTER, EditorTool.ADJUST).contains(tool) -> {
                    resultBitmap = filterView.applyFilter(bitmap)
                }

                tool.isStickainsOrTextTool -> {
                    resultBitmap = graphicView.renderToBitmap(bitmap)
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
        return resultBitmap
    }

    /**
     * Clears the frame and also drops any fixed ratio that a crop option set.
     */
    fun resetCrop() {
        cropImageView.resetCropRect()
        cropImageView.setFixedAspectRatio(false)
    }

    fun setCropOption(cropItem: CropItem) {
        // Any other CropItem leaves the cropper unchanged.
        when (cropItem) {
            is ResetCropItem -> {
                cropImageView.resetCropRect()
                // After the reset, the ratio is locked to the whole image's own ratio; for
                // example, 3000 by 2000 gives 3:2. If the image rect is unknown, the ratio is left
                // as it was.
                val rect = cropImageView.wholeImageRect
                if (rect != null) {
                    cropImageView.setAspectRatio(
                        rect.width(),
                        rect.height(),
                    )
                }
            }

            is FlipCropItem -> {
                cropImageView.flipImageHorizontally()
            }

            is RotateCropItem -> {
                // Each call turns the image a further 90 degrees.
                cropImageView.rotateImage(90)
            }

            is FreeCropItem -> {
                cropImageView.setFixedAspectRatio(false)
            }

            is SquareCropItem -> {
                cropImageView.setAspectRatio(1, 1)
            }

            is Ratio45CropItem -> {
                cropImageView.setAspectRatio(4, 5)
            }

            is Ratio916CropItem -> {
                cropImageView.setAspectRatio(9, 16)
            }

            is CustomCropItem -> {
                cropImageView.setAspectRatio(
                    cropItem.width,
                    cropItem.height,
                )
            }
        }
    }

    /** The sticker and text layer. */
    val photoEditor: EditorGraphicView
        get() = graphicView

    fun setImageBitmap(bitmap: Bitmap) {
        filterView.setImage(bitmap)
        // GL stand-in: without OpenGL ES the cropper's own loading (it asks EGL for the texture
        // size) fails, so the crop view takes the decoded photo instead.
        if (cropImageView.imageUri == null && !GpuImageStandIn.hasGl(context)) cropImageView.setImageBitmap(bitmap)
    }

    fun setGraphicListener(listener: GraphicChangeListener) {
        graphicView.listener = listener
    }

    fun setImageUri(uriV: Uri?) {
        val message = "SnapPhotoEditorView - setImageUri() - ${uriV?.path}"
        AppLogger.tag("LogService")
        AppLogger.log(message)
        // The cropper only loads the first uri it gets, so later calls keep its current image,
        // while the graphic layer's photo is replaced on every call.
        if (cropImageView.imageUri == null) {
            cropImageView.setImageUriAsync(uriV)
        }
        graphicView.setImageURI(uriV)
    }

    fun setTool(tool: EditorTool) {
        // Only EditorTool.CROP shows the cropper. FILTER and ADJUST share the filter view, and
        // tools for which isStickainsOrTextTool holds share the graphic layer. Any other tool
        // hides all three.
        cropImageView.visibility = if (tool == EditorTool.CROP) View.VISIBLE else View.GONE
        filterView.visibility = if (listOf(
                EditorTool.FILTER,
                EditorTool.ADJUST
            ).contains(tool)
        ) View.VISIBLE else View.GONE
        graphicView.visibility = if (tool.isStickainsOrTextTool) View.VISIBLE else View.GONE
    }

    /** Back to the whole image: the crop frame reset and freed of any fixed ratio. */
    fun reset() = resetCrop()
}
