package ixvelio.app.remove.screen.photoeditor.filter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImage

/**
 * Renders the filter menu's previews: filterEngine holds the image to preview, and createPreview
 * writes it through one filter to a thumbnail file (temp_editor_filter_thumb_<id>.jpg).
 */
class FilterImageProcessor(private val context: Context) {
    val filterEngine = GPUImage(context)

    fun createPreview(item: FilterItem): Uri {
        filterEngine.setFilter(item.filter)
        val bitmap = filterEngine.bitmapWithFilterApplied
        val file = File(context.cacheDir, "temp_editor_filter_thumb_${item.id}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return Uri.fromFile(file)
    }
}
