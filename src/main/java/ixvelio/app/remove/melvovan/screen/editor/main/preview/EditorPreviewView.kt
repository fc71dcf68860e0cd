package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerBoundaryView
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
        view.isEnabled = !layer.isLocked
        view.visibility = if (layer.isShow) View.VISIBLE else View.GONE
        view.setOnTouchListener(multiTouchListener)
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
        multiTouchListener.selectedView = null
        selectionFrame.visibility = View.GONE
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

    /** Drags a layer with one finger; a touch that does not move is a tap. */
    inner class MultiTouchListener : OnTouchListener {
        var selectedView: View? = null
        private var downX = 0f
        private var downY = 0f
        private var startInfo: LayerTransformInfo? = null
        private var moved = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val layerView = v as? LayerView ?: return false
            if (!layerView.isEnabled) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX; downY = event.rawY; moved = false
                    startInfo = layerView.transformInfo
                }
                MotionEvent.ACTION_MOVE -> {
                    val start = startInfo ?: return true
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    if (!moved && dx * dx + dy * dy < 64f) return true
                    moved = true
                    val w = layerContainerView.width.coerceAtLeast(1)
                    val h = layerContainerView.height.coerceAtLeast(1)
                    layerView.applyTransformInfo(start.copy(centerX = start.centerX + dx / w, centerY = start.centerY + dy / h))
                    updateSelectionFrame(layerView)
                }
                MotionEvent.ACTION_UP -> {
                    val start = startInfo
                    if (moved && start != null) transformListener?.invoke(layerView, start)
                    else singleTapListener?.invoke(layerView, event)
                }
            }
            return true
        }
    }

    val multiTouchListener = MultiTouchListener()

    private var singleTapListener: ((View, Any?) -> Unit)? = null
    private var doubleTapListener: ((Any?) -> Unit)? = null
    /** Called after a drag with the layer's view and its transform before the drag. */
    private var transformListener: ((View, LayerTransformInfo) -> Unit)? = null
    private var deleteCallback: ((Any?) -> Unit)? = null
    private var editCallback: ((Any?) -> Unit)? = null
    private var moreCallback: ((View, Any?) -> Unit)? = null

    /** The frame around the selected layer, with its delete, edit and more buttons. */
    val selectionFrame = LayerBoundaryView(context).apply {
        deleteButton.setOnClickListener { deleteCallback?.invoke(multiTouchListener.selectedView) }
        editButton.setOnClickListener { editCallback?.invoke(multiTouchListener.selectedView) }
        moreButton.setOnClickListener { view -> multiTouchListener.selectedView?.let { moreCallback?.invoke(it, view) } }
    }
    private var lockedSelection = false

    fun setOnSingTapListener(listener: (View, Any?) -> Unit) { singleTapListener = listener }
    fun setOnDoubleTapListener(listener: (Any?) -> Unit) { doubleTapListener = listener }
    fun setOnTransformListener(listener: (View, LayerTransformInfo) -> Unit) { transformListener = listener }
    fun setDeleteCallback(callback: (Any?) -> Unit) { deleteCallback = callback }
    fun setEditCallback(callback: (Any?) -> Unit) { editCallback = callback }
    fun setMoreCallback(callback: (View, Any?) -> Unit) { moreCallback = callback }

    /** Marks the frame as that of a locked layer (it is then drawn without its buttons). */
    fun setLockedState(locked: Boolean) { lockedSelection = locked }

    /** Puts the selection frame around [view]. */
    fun updateSelectionFrame(view: View) {
        if (selectionFrame.parent == null) addView(selectionFrame, LayoutParams(0, 0))
        selectionFrame.layoutParams = LayoutParams(view.width, view.height)
        selectionFrame.translationX = view.translationX
        selectionFrame.translationY = view.translationY
        selectionFrame.rotation = view.rotation
        selectionFrame.visibility = View.VISIBLE
    }

    /** Shows the frame's controls for [view] unless its layer is locked. */
    fun showSelectionControls(view: View) {
        selectionFrame.isEnabled = !lockedSelection && view.isEnabled
    }

    /** After a layer is removed nothing is selected. */
    fun onLayerRemoved() {
        multiTouchListener.selectedView = null
        selectionFrame.visibility = View.GONE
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
