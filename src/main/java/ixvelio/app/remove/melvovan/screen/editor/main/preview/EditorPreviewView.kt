package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import layer.LayerView
import kotlin.math.ceil

/**
 * The layer editor's canvas: the background, then one [LayerView] per layer in
 * [layerContainerView], the last child on top. A view's id is its layer's id.
 */
class EditorPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val layerContainerView = FrameLayout(context)

    /** The background layer's id; View.NO_ID until a background is set. */
    var backgroundId: Int = View.NO_ID
        private set

    private var background: EditorMenuBackgroundItem? = null
    private var backgroundBitmap: Bitmap? = null

    init {
        addView(layerContainerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Adds the layer's view on top of the others, or sets the background. */
    fun addLayer(layer: EditorMenuItem) {
        if (layer is EditorMenuBackgroundItem) {
            setBackgroundLayer(layer)
            return
        }
        val view = LayerView(context, layer.layerId, layerBitmap(layer))
        layerContainerView.addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        view.bind(layer)
        view.tapEnabled = layer.isSample
    }

    /** Rebuilds the layer's picture and look in place, keeping its z-order. */
    fun updateLayer(layer: EditorMenuItem) {
        if (layer is EditorMenuBackgroundItem) {
            setBackgroundLayer(layer)
            return
        }
        val view = layerContainerView.findViewById<View>(layer.layerId) as? LayerView ?: return
        view.bitmap = layerBitmap(layer)
        view.outlineMasks.clear()
        view.outlineView.setImageBitmap(view.bitmap)
        view.bind(layer)
    }

    private fun setBackgroundLayer(layer: EditorMenuBackgroundItem) {
        background = layer
        backgroundId = layer.layerId
        backgroundBitmap = layer.uri?.path?.let { BitmapFactory.decodeFile(it) }
        setBackgroundColor(layer.color)
    }

    /** The layer's current placement; null when the preview has no view for the id. */
    fun getTransformInfo(layerId: Int): LayerTransformInfo? {
        if (layerId == backgroundId) return background?.transformInfo
        return (layerContainerView.findViewById<View>(layerId) as? LayerView)?.transformInfo
    }

    fun applyTransform(layerId: Int, info: LayerTransformInfo) {
        (layerContainerView.findViewById<View>(layerId) as? LayerView)?.applyTransformInfo(info)
    }

    fun clearSelection() {
        layerContainerView.children.forEach { it.isSelected = false }
    }

    /**
     * The canvas as a picture [width] x [height]: the background colour or picture (filling the
     * canvas), then each shown layer from the bottom up with its shadow and outline.
     */
    fun renderBitmap(width: Int, height: Int): Bitmap {
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(background?.color ?: Color.WHITE)
        backgroundBitmap?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG)) }
        layerContainerView.children.forEach { (it as? LayerView)?.drawLayer(canvas) }
        return result
    }

    companion object {
        /** An image layer's picture, or a text layer's text drawn in its size and colour. */
        fun layerBitmap(layer: EditorMenuItem): Bitmap = when (layer) {
            is EditorMenuImageItem -> BitmapFactory.decodeFile(layer.uri.path)
                ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            is EditorMenuTextItem -> textBitmap(layer.textItem)
            else -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        fun textBitmap(textItem: TextItem): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = textItem.textSize
                color = textItem.textColor
            }
            val metrics = paint.fontMetrics
            val width = ceil(paint.measureText(textItem.text)).toInt().coerceAtLeast(1)
            val height = ceil(metrics.descent - metrics.ascent).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawText(textItem.text, 0f, -metrics.ascent, paint)
            return bitmap
        }
    }
}
