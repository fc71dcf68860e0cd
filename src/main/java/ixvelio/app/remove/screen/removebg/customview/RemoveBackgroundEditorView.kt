/*
 * A zoomable editor that stacks the original image, a blurred background and a transparent
 * background under a brush layer, and turns single-finger gestures into brush points in image
 * coordinates. A touch goes down, moves past a 20 px threshold to add points and update the mini
 * map, then lifts to commit the last point, log an analytics event and schedule layoutBrushView.
 * layoutBrushView maps the image through the zoom engine's matrix to find its on-screen rect and
 * allocates a new drawing bitmap when that rect changes. It runs from a delayed call, from
 * layout-change listeners and after each stroke. Undo and redo move entries between the brush
 * view's two stacks and notify its listener.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import brush.BrushMode
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.otaliastudios.zoom.ZoomLayout
import editor.EditorMode
import kotlinx.coroutines.launch
import logging.LogSource
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.databinding.RemoveBackgroundEditorViewBinding
import timber.log.Timber
import app.work.getVisibleImageRect
import viewscope.getOrCreateViewScope
import java.util.Stack
import kotlin.math.abs

/**
 * Zoomable editor view for removing backgrounds.
 * Shows the original, blurred and transparent backgrounds and forwards brush input
 * to the internal [BrushImageView].
 */
class RemoveBackgroundEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ZoomLayout(context, attrs) {

    /**
     * Inflating with attachToParent true adds the layered child views to this ZoomLayout during
     * construction, before the init block runs.
     */
    val binding =
        RemoveBackgroundEditorViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Configure ZoomLayout defaults
        setMinZoom(1f)
        // With a minimum of 1, the user can never zoom out past the fitted size.
        setMaxZoom(4f)
        setOverScrollHorizontal(true)
        setOverScrollVertical(true)
        setOverPinchable(true)
        setAllowFlingInOverscroll(true)

        // Disabling fling and one-finger scroll leaves a single finger free for painting, so
        // panning takes two fingers.
        setFlingEnabled(false)
        setOneFingerScrollEnabled(false)

        // The 300 ms delay gives the image time to be set and laid out; layoutBrushView returns
        // early if there is still no drawable.
        postDelayed(
            {
                layoutBrushView()
            }, 300
        )

        // The engine's onTouchEvent runs first so pinch and pan still work, and the listener then
        // returns true to consume every event. Fields declared below the init block are read here,
        // which works only because touches arrive after construction has finished.
        setOnTouchListener { _, event ->
            onTouchEvent(event)
            // Brush Painting Logic (Direct Access to internal BrushImageView)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // The mode setter zeroes the touch-down position, so the coordinates must be
                    // assigned after it.
                    mode = EditorMode.TOUCH
                    touchDownX = event.x
                    touchDownY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (mode == EditorMode.TOUCH) {
                        val diffX = abs(event.x - touchDownX)
                        val diffY = abs(event.y - touchDownY)
                        // The threshold applies to each axis in screen pixels. From (100,100) to
                        // (115,125), diffY is 25, so a point is added. Because touchDown is not
                        // updated, every later move in the stroke also passes.
                        if (diffX > 20 || diffY > 20) {
                            // Manual coordinate calculation - transform screen coords to image coords
                            val imageX = (event.x - panX * realZoom) / realZoom
                            val imageY = (event.y - panY * realZoom) / realZoom

                            binding.brushImageView.addTouchPoint(imageX, imageY)
                            // The mini map receives raw screen coordinates and half the on-screen
                            // brush size.
                            miniMapView?.updatePreview(
                                this@RemoveBackgroundEditorView,
                                event.x,
                                event.y,
                                brushSize / 2,
                                false
                            )
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val imageX = (event.x - panX * realZoom) / realZoom
                    val imageY = (event.y - panY * realZoom) / realZoom

                    // skipNextDraw is set when a second finger lifts, so the point where a pinch
                    // ends is not painted.
                    if (!skipNextDraw) {
                        binding.brushImageView.addTouchPoint(imageX, imageY)
                    }
                    // Clearing the path and last point makes the next touch start a new stroke
                    // rather than joining this one.
                    binding.brushImageView.currentPath = null
                    binding.brushImageView.lastPoint.set(0f, 0f)
                    if (binding.brushImageView.brushMode == BrushMode.ERASE) {
                        Firebase.analytics.logEvent("REMOVEBG_RESULT_ERASE_DRAW", Bundle())
                    } else {
                        Firebase.analytics.logEvent("REMOVEBG_RESULT_RESTORE_DRAW", Bundle())
                    }
                    skipNextDraw = false
                    // The mini map is visible only during a stroke, so it is hidden here.
                    miniMapView?.visibility = GONE

                    // After a pan or zoom the visible image rect may differ, so the brush bitmap
                    // is re-laid out once the gesture has settled.
                    postDelayed(
                        {
                            layoutBrushView()
                        }, 300
                    )
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // A second finger switches to DRAG, so ACTION_MOVE stops painting during a
                    // pinch.
                    mode = EditorMode.DRAG
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // After a pinch, the remaining finger does not paint until a fresh ACTION_DOWN
                    // sets TOUCH again.
                    mode = EditorMode.NONE
                    skipNextDraw = true
                }
            }
            true
        }
    }

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var skipNextDraw = false
    private var miniMapView: MiniMapImageView? = null

    private var maskBitmap: Bitmap? = null
    /**
     * Becomes true only inside layoutBrushView; until then the transparent background stays
     * hidden.
     */
    private var maskReady = false

    /**
     * Measured in screen pixels, and also passed at half size to the mini map.
     */
    private var brushSize = 70f

    /**
     * A single shared instance lets callers remove it before adding it again, so it is never
     * registered twice.
     */
    private val brushLayoutListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> layoutBrushView() }

    // Changing the mode also resets the recorded touch-down position
    private var mode = EditorMode.NONE
        set(value) {
            field = value
            touchDownY = 0f
            touchDownX = 0f
        }

    /**
     * Re-registering after a size change keeps the brush layout tied to later layouts of the brush
     * view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        binding.brushImageView.removeOnLayoutChangeListener(brushLayoutListener)
        binding.brushImageView.addOnLayoutChangeListener(brushLayoutListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Unspecified specs, for example inside a scrolling parent, have no size to fill, so
        // measuring fails loudly. Children are then measured AT_MOST within the exact size.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException(
                "RemoveBackgroundEditorView must be used with fixed dimensions (e.g. match_parent)"
            )
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        measureChildren(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
    }

    // --- Public API ---

    fun setBrushMode(brushMode: BrushMode) {
        binding.brushImageView.setBrushMode(brushMode)
        // Restore mode shows the blurred background; erase mode hides it.
        setBackgroundVisibility(brushMode == BrushMode.RESTORE)
    }

    fun setBrushSize(size: Float) {
        brushSize = size
        val brushImageView = binding.brushImageView
        val zoom = realZoom
        // Converts the on-screen size to image space. Size 70 at zoom 2 gives a radius of 70 / 2 /
        // 2 = 17.5.
        brushImageView.brushRadius = size / zoom / 2
        brushImageView.zoomScale = zoom
    }

    fun setInitialImageBitmap(bitmap: Bitmap) {
        with(binding) {
            imgOriginal.setImageBitmap(bitmap)
            // All three layers receive the same bitmap; the original stays hidden until
            // setOriginalVisible(true).
            imgOriginal.visibility = GONE

            blurBackground.setImageBitmap(bitmap)
            brushImageView.setImageBitmap(bitmap)
            // If the brush view is already laid out, layout happens now; otherwise the shared
            // listener waits for the next layout.
            if (brushImageView.isLaidOut && !brushImageView.isLayoutRequested) {
                layoutBrushView()
            } else {
                brushImageView.removeOnLayoutChangeListener(brushLayoutListener)
                brushImageView.addOnLayoutChangeListener(brushLayoutListener)
            }
        }
    }

    /**
     * Defers [BrushImageView.setMaskBitmap] until the brush view is laid out.
     */
    fun setMaskBitmap(bitmap: Bitmap) {
        // Stored even before layout, because setBackgroundVisibility checks it.
        maskBitmap = bitmap
        if (binding.brushImageView.isLaidOut && !binding.brushImageView.isLayoutRequested) {
            binding.brushImageView.setMaskBitmap(bitmap)
        } else {
            // A one-shot listener removes itself on the first layout, so the mask is applied only
            // once.
            binding.brushImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    (v as BrushImageView).setMaskBitmap(bitmap)
                }
            })
        }
    }

    fun setMiniMapView(miniMapImageView: MiniMapImageView) {
        this.miniMapView = miniMapImageView
        if (miniMapImageView.isLaidOut && !miniMapImageView.isLayoutRequested) {
            miniMapImageView.visibility = GONE
        } else {
            // This listener is never removed, so the mini map is hidden after every later layout
            // of it.
            miniMapImageView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                v.visibility = GONE
            }
        }
    }

    fun canUndo(): Boolean = binding.brushImageView.undoStack.isNotEmpty()

    fun redo() {
        val iv = binding.brushImageView
        if (iv.redoStack.isNotEmpty()) {
            // Redo moves the newest entry back onto the undo stack, redraws, and reports both
            // stacks to the listener.
            iv.undoStack.add(iv.redoStack.pop())
            iv.invalidate()
            iv.brushChangeListener?.invoke(iv.undoStack, iv.redoStack)
        }
    }

    fun undo() {
        val iv = binding.brushImageView
        if (iv.undoStack.isNotEmpty()) {
            // Undo mirrors redo, popping the newest undo entry onto the redo stack.
            iv.redoStack.add(iv.undoStack.pop())
            iv.invalidate()
            iv.brushChangeListener?.invoke(iv.undoStack, iv.redoStack)
        }
    }

    fun setUndoRedoStacks(undoStack: Stack<Any>, redoStack: Stack<Any>) {
        // Replaces both stacks wholesale and notifies the listener so the caller's undo and redo
        // state matches.
        binding.brushImageView.undoStack = undoStack
        binding.brushImageView.redoStack = redoStack
        binding.brushImageView.brushChangeListener?.invoke(undoStack, redoStack)
    }

    fun setOnBrushChangeListener(onBrushChange: (MutableList<Any>, MutableList<Any>) -> Unit) {
        binding.brushImageView.setOnBrushChange(onBrushChange)
    }

    fun processPaths(onComplete: (Any?) -> Unit) {
        val iv = binding.brushImageView
        // With no strokes and no initial mask there is nothing to process, so the callback
        // receives null at once. Otherwise the work runs in a coroutine tied to the brush view.
        if (iv.undoStack.isEmpty() && iv.initialMask == null) {
            onComplete(null)
        } else {
            iv.getOrCreateViewScope().launch {
                iv.processPathsAsync(onComplete)
            }
        }
    }

    fun setOriginalVisible(visible: Boolean) {
        binding.imgOriginal.visibility = if (visible) VISIBLE else GONE
    }

    fun setBackgroundVisibility(isChecked: Boolean) {
        binding.blurBackground.visibility = if (isChecked) VISIBLE else GONE
        // The transparent background is shown outside restore mode once the mask is ready
        binding.transparentBackground.visibility =
            if (!isChecked && maskBitmap != null && maskReady) VISIBLE else GONE
    }

    // --- Local Implementation ---

    private fun layoutBrushView() {
        with(binding) {
            val drawable = brushImageView.drawable ?: return
            // The drawable bounds represent the original image size
            val imageSize = RectF()
            imageSize.set(drawable.bounds)

            // Map the image through the current engine matrix to get its on-screen rect
            val currentMatrix = engine.matrix
            // The engine matrix holds the current pan and zoom, so the rect is where the image
            // actually appears on screen.
            val visibleRect = getVisibleImageRect(brushImageView, currentMatrix)

            // Recreate the drawing bitmap only when the visible image rect changed
            val sameRect = brushImageView.imageRect == visibleRect
            brushImageView.drawableRect = imageSize
            brushImageView.imageRect = visibleRect
            if (!sameRect) {
                // Bitmap.createBitmap rejects zero dimensions, which happen before the image has a
                // size.
                if (visibleRect.width().toInt() != 0 && visibleRect.height().toInt() != 0) {
                    val bitmap = Bitmap.createBitmap(
                        visibleRect.width().toInt(),
                        visibleRect.height().toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    brushImageView.drawingBitmap = bitmap
                    if (bitmap != null) {
                        brushImageView.drawingCanvas = Canvas(bitmap)
                    }
                    // The drawing bitmap is drawn at its own origin, so its rect spans 0,0 to the
                    // visible size.
                    val bitmapRect = brushImageView.bitmapRect
                    bitmapRect.top = 0f
                    bitmapRect.left = 0f
                    bitmapRect.right = visibleRect.width()
                    bitmapRect.bottom = visibleRect.height()
                } else {
                    Timber.tag("LogService").e(LogSource(), "Image hasn't been laid out yet")
                }
            }

            brushImageView.invalidate()
            // The transparent background is sized to match the visible image rect, not the whole
            // view.
            transparentBackground.layoutParams = (transparentBackground.layoutParams
                as FrameLayout.LayoutParams).apply {
                width = visibleRect.width().toInt()
                height = visibleRect.height().toInt()
            }
            // Setting maskReady before the visibility update lets the transparent background
            // appear on this pass.
            maskReady = true
            // Apply initial visibility state once the view is fully laid out
            setBackgroundVisibility(brushImageView.brushMode == BrushMode.RESTORE)
            // Stops any pan or zoom animation still running against the old layout.
            engine.cancelAnimations()
        }
    }
}
