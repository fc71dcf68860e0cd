package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import glstandin.GpuImageStandIn
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The editor's filter preview (GPUImage): the photo with the current filter. applyFilter renders
 * the current filter onto a full-size bitmap, off screen, for saving. Where the device has no
 * OpenGL ES 2 (GPUImageView would throw), the GL step is the CPU stand-in (GpuImageStandIn) and the
 * preview an image of its result.
 */
class SnapGPUImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val gpuView: GPUImageView? =
        if (GpuImageStandIn.hasGl(context)) GPUImageView(context, attrs).also { addView(it, LayoutParams(-1, -1)) } else null

    private val standInPreview: ImageView? =
        if (gpuView == null) ImageView(context).also { it.scaleType = ImageView.ScaleType.FIT_CENTER; addView(it, LayoutParams(-1, -1)) } else null

    private var image: Bitmap? = null

    var filter: GPUImageFilter = GPUImageFilter()
        set(value) {
            field = value
            gpuView?.filter = value
            showStandInPreview()
        }

    fun setImage(bitmap: Bitmap) {
        image = bitmap
        gpuView?.setImage(bitmap)
        showStandInPreview()
    }

    private fun showStandInPreview() {
        val bitmap = image ?: return
        standInPreview?.setImageBitmap(GpuImageStandIn.render(filter, bitmap))
    }

    fun applyFilter(bitmap: Bitmap): Bitmap =
        if (gpuView == null) GpuImageStandIn.render(filter, bitmap) else GPUImage(context).run {
            setFilter(filter)
            getBitmapWithFilterApplied(bitmap)
        }
}
