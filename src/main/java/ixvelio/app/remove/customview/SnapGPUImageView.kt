package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import glstandin.GpuImageStandIn
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView

/**
 * The editor's filter preview (GPUImage). applyFilter renders the current filter onto a full-size
 * bitmap, off screen, for saving.
 */
class SnapGPUImageView(context: Context, attrs: AttributeSet?) : GPUImageView(context, attrs) {

    fun applyFilter(bitmap: Bitmap): Bitmap =
        if (!GpuImageStandIn.hasGl) GpuImageStandIn.render(filter, bitmap) else GPUImage(context).run {
            setFilter(filter)
            getBitmapWithFilterApplied(bitmap)
        }
}
