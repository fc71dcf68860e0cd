/*
 * Draws a filmstrip of the video. setVideo cancels any earlier load and starts a new one on a
 * main-thread scope, which reads the duration and frames on the IO dispatcher, then stores them
 * and redraws. onDraw centre-crops each frame into an equal-width slot and fills the view grey
 * while no frames are loaded. Detaching cancels the running load but keeps the scope, so a later
 * setVideo still works.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The strip of frames under the trimmer's range slider: [setVideo] reads the video's duration
 * and takes [FRAME_COUNT] evenly spaced frames with MediaMetadataRetriever, drawn side by side.
 */
class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loadJob: Job? = null
    private var frames: List<Bitmap> = emptyList()
    private val src = Rect()
    private val dst = RectF()

    /** The loaded video's duration in milliseconds, 0 until read. */
    var durationMs: Long = 0L
        private set

    fun setVideo(uri: Uri) {
        // Cancelling the older load means its results are not stored after a newer video has been
        // set.
        loadJob?.cancel()
        val appContext = context.applicationContext
        loadJob = scope.launch {
            val (duration, loaded) = withContext(Dispatchers.IO) { loadFrames(appContext, uri) }
            durationMs = duration
            frames = loaded
            invalidate()
        }
    }

    private fun loadFrames(context: Context, uri: Uri): Pair<Long, List<Bitmap>> {
        val retriever = MediaMetadataRetriever()
        return try {
            // Plain paths and file uris are read by path; other schemes go through the context's
            // content resolver.
            if (uri.scheme == null || uri.scheme == "file") retriever.setDataSource(uri.path)
            else retriever.setDataSource(context, uri)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            // For 8000 ms, step is 1000 and frames are taken at 500, 1500 through 7500 ms, then
            // turned into microseconds; a missing duration of 0 gives step 0, so every request is
            // for time 0.
            val step = duration / FRAME_COUNT
            // Frames the retriever cannot produce are dropped, so the list may hold fewer than
            // eight.
            val list = (0 until FRAME_COUNT).mapNotNull { i ->
                // Frames are taken at the middle of each slot, in microseconds.
                retriever.getFrameAtTime((i * step + step / 2) * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            }
            duration to list
        } catch (e: Exception) {
            Log.w("TimelineView", "cannot read frames of $uri", e)
            0L to emptyList()
        } finally {
            retriever.release()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (frames.isEmpty()) {
            canvas.drawColor(Color.DKGRAY)
            return
        }
        val slot = width.toFloat() / frames.size
        frames.forEachIndexed { i, frame ->
            // Centre-crop each frame to its slot.
            val scale = maxOf(slot / frame.width, height.toFloat() / frame.height)
            val cropW = (slot / scale).toInt().coerceAtMost(frame.width)
            val cropH = (height / scale).toInt().coerceAtMost(frame.height)
            val left = (frame.width - cropW) / 2
            val top = (frame.height - cropH) / 2
            src.set(left, top, left + cropW, top + cropH)
            dst.set(i * slot, 0f, (i + 1) * slot, height.toFloat())
            canvas.drawBitmap(frame, src, dst, null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
    }

    companion object {
        private const val FRAME_COUNT = 8
    }
}
