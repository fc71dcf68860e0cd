/*
 * Hosts a video preview with a range slider that lets the user pick a segment, capped at
 * maxSelectionDuration, and exports that segment as a new file. setVideoUri loads the media, and
 * the player listener waits for the first STATE_READY to size the selection, because the slider
 * fractions need a known duration. startTime and endTime hold the selection in milliseconds. They
 * are shared by the slider callback, the play-button handlers, resetSelection and trimVideo.
 * resetPlayer releases the player for good, so no other method should be called after it.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.ui.components.setDebouncedClickListener
import graphics.CornerOutlineProvider
import graphics.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import ixvelio.app.remove.databinding.EnhancerViewTrimmerBinding
import trim.trimmedOutputUri
import trim.videoTrimmer

class VideoTrimmerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    val binding =
        EnhancerViewTrimmerBinding.inflate(LayoutInflater.from(context), this, false)
            .also { addView(it.root) }
    private val player: ExoPlayer by lazy { ExoPlayer.Builder(context).build() }
    /**
     * The player reports a negative duration while it is still unknown, so the value is clamped to
     * 0.
     */
    private val videoDuration: Long
        get() {
            val dur = player.duration
            return if (dur < 0L) 0L else dur
        }
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    private var videoUri: Uri? = null
    private var loadJob: Job? = null
    private var isFirstLoad = true
    private var toolTipPending = false
    /** Set to show the duration tooltip once the video is ready (when it is longer than the cap). */
    var showTooltip: Boolean get() = toolTipPending; set(value) { toolTipPending = value }
    /**
     * Default cap on the selection length, in milliseconds (15 seconds).
     */
    var maxSelectionDuration =
        15 * 1000L

    init {
        binding.videoLoader.player = player
        player.addListener(object :
            Player.Listener {
            // Runs only once: isFirstLoad blocks later READY events, such as those after a seek,
            // from resetting the user's selection.
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Set up the selection once, when the video is first ready
                if (playbackState != Player.STATE_READY || !isFirstLoad) return
                isFirstLoad = false
                // The tooltip appears only when a caller asked for it and the video is longer than
                // the cap. The flag is then cleared so it shows at most once.
                if (toolTipPending && maxSelectionDuration < player.duration) {
                    binding.layoutToolTip.visibility = View.VISIBLE
                    toolTipPending = false
                }
                initListeners()
                resetSelection()
                binding.textTimeSelection.text = TimeUtils.formatTime(
                    player.currentPosition
                )
            }
        })
        initListeners()
        val cornerRadiusPx = dpToPx(8f)
        binding.videoLoader.outlineProvider =
            CornerOutlineProvider(
                cornerRadiusPx
            )
        binding.videoLoader.clipToOutline = true
    }

    fun pausePlayer() {
        player.pause()
    }

    fun resetPlayer() {
        player.stop()
        player.release()
    }

    fun seekTo(ms: Long) {
        player.seekTo(ms)
        setSeekBarProgressFromDuration(ms)
    }

    private fun setSeekBarProgressFromDuration(ms: Long) {
        // The middle thumb takes a 0–1 fraction of the duration. For example, 6000 ms in a 40000
        // ms video gives 0.15.
        binding.rangeSeekBar.setMiddleThumbValue(ms.toFloat() / videoDuration)
        binding.textTimeSelection.text = TimeUtils.formatTime(
            player.currentPosition
        )
    }

    fun initListeners() {
        // The stored startTime and endTime still hold the previous values here; they are updated
        // only after the seek. If start equals the stored startTime, the end thumb moved, so
        // playback seeks to the new end. If start differs from both stored values, playback seeks
        // to the new start.
        binding.rangeSeekBar.onRangeChanged { range, start, end ->
            val pos = when (start) {
                startTime -> end
                endTime -> endTime
                else -> start
            }
            if (start == startTime) binding.textTimeSelection.text = TimeUtils.formatTime(
                player.currentPosition
            ) else if (end == endTime) binding.textTimeSelection.text = TimeUtils.formatTime(
                player.currentPosition
            )
            seekTo(pos)
            startTime = start; endTime = end
        }
        binding.iconVideoPlay.setDebouncedClickListener {
            if (player.isPlaying) {
                player.pause()
            } else {
                // Playback restarts from the selection start when the playhead is outside the
                // selected range. Playing from anywhere else would run past the segment.
                if (player.currentPosition >= endTime || player.currentPosition < startTime) seekTo(
                    startTime
                )
                player.play()
            }
        }
        binding.videoLoader.setDebouncedClickListener {
            if (player.isPlaying) {
                player.pause()
            } else {
                if (player.currentPosition >= endTime || player.currentPosition < startTime) seekTo(
                    startTime
                )
                player.play()
            }
        }
        binding.icVolume.setDebouncedClickListener {
            // isSelected marks the muted state. A selected icon restores full volume, an
            // unselected one mutes, and the state then flips.
            if (it.isSelected) {
                player.volume = 1f
            } else {
                player.volume = 0f
            }
            it.isSelected = !it.isSelected
        }
        binding.icCloseTooltip.setDebouncedClickListener {
            binding.layoutToolTip.visibility =
                View.GONE
        }
    }

    suspend fun trimVideo(): Uri? {
        // When the selection spans the whole video, the original URI is returned and no trimming
        // is done.
        if (endTime - startTime == player.duration)
            return videoUri
        val start = startTime
        val end = endTime
        val inputPath = videoUri?.path ?: ""
        val outputPath = context.trimmedOutputUri().path
        // videoTrimmer receives the millisecond bounds, the input path and a fresh output path.
        // Its URI result is returned to the caller.
        return withContext(Dispatchers.Main) {
            videoTrimmer(
                start, end,
                inputPath,
                outputPath
            )
        }
    }

    /**
     * Example: a 40000 ms video with the 15000 ms cap gives endTime 15000, an end fraction of
     * 0.375 and a gap of 0.375. A video shorter than the cap is selected in full.
     */
    fun resetSelection() {
        startTime = 0L
        endTime = minOf(videoDuration, maxSelectionDuration)
        val startRange = startTime.toFloat() / videoDuration
        val endRange = endTime.toFloat() / videoDuration

        val slider = binding.rangeSeekBar
        slider.duration = videoDuration
        val left = slider.minThumb
        val right = slider.maxThumb

        left.value = startRange
        right.value = endRange
        // The gap stores the selected width as a fraction of the timeline.
        slider.gap = right.value - left.value

        slider.invalidate()
        invalidate()
    }

    /**
     * prepare starts loading the media. The selection is set up later, in the READY listener, once
     * the duration is known.
     */
    fun setVideoUri(uri: Uri) {
        videoUri = uri
        val mediaItem = MediaItem.fromUri(uri)
        player.setMediaItem(mediaItem)
        player.prepare()
        binding.timeLineView.setVideo(uri)
    }
}
