/*
 * Stacks a photo and a layer of sticker views in one frame, and can flatten the stickers onto a
 * bitmap. Stickers enter through addGraphic, which registers this view as their listener, and
 * leave through onGraphicRemoved. After each add or remove, the listener receives the ids of the
 * stickers in the layer, in child order. Tapping the frame hides every sticker's boundary.
 * renderToBitmap replays each sticker's rotation, scale and offset on a full-size copy of the
 * source bitmap.
 */
package ixvelio.app.remove.screen.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import graphics.GraphicChangeListener
import graphics.GraphicIdsState
import logging.AppLogger
import random.RandomSource
import app.photoeditor.state.EditorGraphicState
import app.sticker.view.BaseStickerView
import app.sticker.view.GraphicListener

class EditorGraphicView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0), GraphicListener {

    private val baseId = 269

    lateinit var imageView: AppCompatImageView
    lateinit var graphicContainer: FrameLayout

    /**
     * Updated alongside the layer's children on each add and remove. The id list sent to the
     * listener is read from the children, not from this set.
     */
    private val graphicItems = LinkedHashSet<BaseStickerView>()

    var listener: GraphicChangeListener? = null

    init {
        imageView = AppCompatImageView(context).apply {
            adjustViewBounds = true
            id = generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
                .apply {
                    this.gravity = Gravity.CENTER
                }
        }
        // Added before graphicContainer, so stickers draw on top of the photo.
        addView(imageView)

        graphicContainer = FrameLayout(context).apply {
            id = generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
                .apply {
                    this.gravity = Gravity.CENTER
                }
        }
        addView(graphicContainer)

        setOnClickListener {
            hideBoundaries()
        }
    }

    private fun getAllGraphicId(): List<Int> {
        return graphicContainer.children.toList()
            .filterIsInstance<BaseStickerView>()
            .map { it.id }
    }

    fun addGraphic(graphic: BaseStickerView) {
        hideBoundaries()
        graphic.setListener(this)
        try {
            // Checked before the new sticker is added, so the first sticker stays centred. Later
            // stickers are shifted on each axis by RandomSource.nextInt(-100, 100) pixels, so they
            // don't sit exactly on top of each other.
            if (hasGraphics()) {
                graphic.apply {
                    val posX = RandomSource.nextInt(-100, 100)
                    translationX = posX.toFloat()
                    val posY = RandomSource.nextInt(-100, 100)
                    translationY = posY.toFloat()
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
        graphicContainer.addView(graphic)
        graphicItems.add(graphic)
        listener?.applyEditorState(
            EditorGraphicState(
                GraphicIdsState(
                    getAllGraphicId()
                )
            )
        )
    }

    fun renderToBitmap(bitmap: Bitmap): Bitmap {
        val resultBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, Paint())

        // Each sticker is centred on the canvas, scaled by initialBitmapScale, rotated, scaled by
        // its on-screen scaleX, then moved by its on-screen offset, with rotation and scaling
        // pivoting on the canvas centre. Example: a 2000 px wide bitmap under a 1000 px wide layer
        // gives baseScaleProportion 2, so a sticker moved 50 px on screen lands 100 px from the
        // centre in the output.
        graphicContainer.children.toList().filterIsInstance<BaseStickerView>().forEach { view ->
            val bm = view.bitmap
            bm?.let {
                val ex = (canvas.width / 2f) // Trục quay theo X
                val ey = (canvas.height / 2f) // Trục quay theo Y

                val matrix = Matrix()
                // bm.width / 2 is integer division, so a 401 px wide bitmap is shifted by 200, not
                // 200.5.
                matrix.postTranslate(
                    ex - bm.width / 2,
                    ey - bm.height / 2
                )
                matrix.postScale(
                    view.initialBitmapScale,
                    view.initialBitmapScale,
                    ex,
                    ey
                )
                val baseScaleProportion =
                    canvas.width.toFloat().div(graphicContainer.width.toFloat())
                matrix.postRotate(view.rotation, ex, ey)
                matrix.postScale(
                    view.scaleX * baseScaleProportion,
                    view.scaleX * baseScaleProportion,
                    ex,
                    ey
                )
                matrix.postTranslate(
                    view.translationX * baseScaleProportion,
                    view.translationY * baseScaleProportion,
                )
                canvas.drawBitmap(bm, matrix, Paint())
            }
        }
        return resultBitmap
    }

    fun hasGraphics(): Boolean {
        // Returns true as soon as any child is a sticker view; other children are ignored.
        graphicContainer.children.forEach {
            if (it is BaseStickerView) {
                return true
            }
        }
        return false
    }

    fun hideBoundaries() {
        for (i in 0 until graphicContainer.childCount) {
            val v = graphicContainer.getChildAt(i)
            if (v is BaseStickerView) {
                v.getBoundaryContainer().visibility = View.GONE
            }
        }
    }

    /**
     * Called by a sticker whose listener was set in addGraphic. It drops the sticker from the
     * layer and from the set, then reports the remaining ids.
     */
    override fun onGraphicRemoved(graphic: BaseStickerView) {
        graphicContainer.removeView(graphic)
        graphicItems.remove(graphic)
        listener?.applyEditorState(
            EditorGraphicState(
                GraphicIdsState(
                    getAllGraphicId()
                )
            )
        )
    }

    fun setImageURI(uri: Uri?) {
        imageView.setImageURI(uri)
    }
}
