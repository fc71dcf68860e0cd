package ixvelio.app.remove.melvovan.screen.home.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Template
import storage.cacheFile

/**
 * Thumbnails of templates that have no remote one: the cached picture (the template's
 * cacheThumbnailName), else its background colour at its ratio; and the cell size for a grid.
 */
object TemplateThumbnails {
    /** Hands [onLoaded] the thumbnail at [width] px wide, or null when there is none. */
    fun load(view: View, item: Template, width: Int, onLoaded: (Bitmap?) -> Unit) {
        val w = width.coerceAtLeast(1)
        val h = (w.toLong() * item.aspectRatio.height / item.aspectRatio.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
        val file = runCatching { cacheFile(item.cacheThumbnailName) }.getOrNull()
        val cached = file?.takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }
        val bitmap = if (cached != null) Bitmap.createScaledBitmap(cached, w, h, true) else {
            val color = runCatching { Color.parseColor(item.background?.color) }.getOrNull()
            color?.let { c -> Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { Canvas(it).drawColor(c) } }
        }
        view.post { onLoaded(bitmap) }
    }

    /**
     * The cell's width and height in px for [gridCol] columns (a number) across the screen, at the
     * template's ratio; null when gridCol is not a number, so the cell keeps the grid's width.
     */
    fun sizeFor(gridCol: String, ratio: AspectRatio): Pair<Int, Int>? {
        val columns = gridCol.toFloatOrNull()?.takeIf { it > 0f } ?: return null
        val width = (Resources.getSystem().displayMetrics.widthPixels / columns).toInt()
        return width to (width.toLong() * ratio.height / ratio.width.coerceAtLeast(1)).toInt()
    }
}
