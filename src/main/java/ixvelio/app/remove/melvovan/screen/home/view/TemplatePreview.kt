package ixvelio.app.remove.melvovan.screen.home.view

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import ixvelio.app.remove.melvovan.data.template.Template
import storage.cacheFile

/**
 * A template's preview picture for [imageView]: its remote thumbnail, else the thumbnail drawn here
 * (TemplateThumbnails) at [screenWidth], saved to the cache; [onSuccess] gets its Uri. Nothing is
 * handed on when there is no preview.
 */
object TemplatePreview {
    fun bind(imageView: ImageView, template: Template, screenWidth: Int, onSuccess: (Any?) -> Unit) {
        val remote = template.optimizeThumbnailUrl
        if (!remote.isNullOrBlank()) {
            onSuccess(Uri.parse(remote))
            return
        }
        TemplateThumbnails.load(imageView, template, screenWidth) { bitmap ->
            if (bitmap == null) return@load
            val file = cacheFile("preview_${template.cacheThumbnailName}")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            onSuccess(Uri.fromFile(file))
        }
    }
}
