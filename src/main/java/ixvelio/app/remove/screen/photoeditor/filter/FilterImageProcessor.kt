package ixvelio.app.remove.screen.photoeditor.filter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import glstandin.GpuImageStandIn
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Renders the filter menu's previews: filterEngine holds the image to preview, and createPreview
 * writes it through one filter to a thumbnail file (temp_editor_filter_thumb_<id>.jpg).
 */
class FilterImageProcessor(private val context: Context) {
    val filterEngine = FilterEngine(context)

    fun createPreview(item: FilterItem): Uri {
        filterEngine.setFilter(item.filter)
        val bitmap = filterEngine.bitmapWithFilterApplied
        val file = File(context.cacheDir, "temp_editor_filter_thumb_${item.id}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return Uri.fromFile(file)
    }
}

/**
 * GPUImage's calls as the previews use them. Where OpenGL ES 2 is there (a device) each goes to
 * GPUImage; on the JVM host (GPUImage's constructor refuses to run without it) the GL step is the
 * CPU stand-in (GpuImageStandIn), which renders the same filter with the values the app set.
 */
class FilterEngine(context: Context) {
    private val gpu = if (GpuImageStandIn.hasGl(context)) GPUImage(context) else null
    private var image: Bitmap? = null
    private var filter: GPUImageFilter? = null

    fun setImage(bitmap: Bitmap) { image = bitmap; gpu?.setImage(bitmap) }

    fun deleteImage() { image = null; gpu?.deleteImage() }

    fun setFilter(filter: GPUImageFilter) { this.filter = filter; gpu?.setFilter(filter) }

    val bitmapWithFilterApplied: Bitmap
        get() = gpu?.bitmapWithFilterApplied ?: GpuImageStandIn.render(filter, image!!)
}
