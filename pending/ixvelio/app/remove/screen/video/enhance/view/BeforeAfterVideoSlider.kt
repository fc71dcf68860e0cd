/*
 * Plays a before and an after video in one frame, split at a position chosen with a seek bar,
 * inside a zoom layout, with a Material slider for the playback position. Seek bar changes flow
 * through updateClipBounds, which moves the thumb and clips both layers, and setResult, which
 * clips the after image again from zoom engine values. Calls to b shift the layers, resize the
 * seek bar and layers, and rerun setResult. Both players are driven together for play, pause, seek
 * and reset, and the slider polls the current player while onPlayingChanged reports playback. Work
 * runs on the main thread in this view's own coroutine scope, which releasePlayers cancels before
 * releasing the players.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.google.android.material.slider.Slider

import databinding.SliderBinding

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.absoluteValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import logging.Logger

import media.openUri

import player.PlayerManager
import player.SliderListener
import player.TimeFormatter
import player.ViewMode

import ixvelio.app.remove.R

import views.getOrCreateViewScope
import views.setDebouncedClickListener

import zh.i_2
import zh.k_2

/**
 * Acts as its own coroutine scope, and passes itself both to PlayerManager and to engine.b of the
 * zoom layout.
 */
class BeforeAfterVideoSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs), i_2, CoroutineScope {

    companion object {
        /**
         * RESULT mode uses this progress, which puts the split at the left edge so the after layer
         * is unclipped and the before layer is fully clipped.
         */
        const val DEFAULT_PROGRESS = 0
    }

    /**
     * The layout is inflated without attaching and then added by hand, so its root becomes one
     * child of this RelativeLayout and is what SliderBinding binds to.
     */
    private val binding =
        SliderBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.video_before_after_slider_layout, this, false).apply {
                addView(this)
            },
        )

    /**
     * Holds the polling job from onPlayingChanged, which is cancelled when playback stops and
     * replaced on each start.
     */
    private var jobs: Job? = null
    /**
     * Holds the pending setResult job from b; each call to b cancels the previous one before
     * launching another.
     */
    private var player: Job? = null

    private var mode: ViewMode

    /**
     * First accessed in init when the player views are wired, so it exists for the view's whole
     * life.
     */
    private val playerManager: Lazy<PlayerManager> = lazy { PlayerManager(context, this) }
    /**
     * Re-read on every access, so it follows whichever player PlayerManager reports at that
     * moment.
     */
    private val currentPlayer get() = playerManager.value.currentPlayer
    private var isPendingLoad = true

    var listener: SliderListener?
        get() = null
        set(value) {}

    /**
     * setSources calls this with false when it starts a load, and onVideoLoaded calls it with
     * true.
     */
    var loadVideoCompleteListener: ((Boolean) -> Unit)? = null

    /**
     * Stays zero until the container has been measured.
     */
    private inline val mainViewMeasureWidth get() = binding.mainViewContainer.measuredWidth

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Dispatchers.Main lets
     * launched blocks touch views.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    init {
        mode = ViewMode.ORIGIN

        // Zoom is limited to 1x through 4x. setOverPinchable is called twice, and the later false
        // value is the one that stays.
        binding.zoomLayout.apply {
            setMinZoom(1f)
            setMaxZoom(4f)
            setOverScrollHorizontal(false)
            setOverScrollVertical(true)
            setOverPinchable(true)
            setAllowFlingInOverscroll(false)
            setOverPinchable(false)
            setOneFingerScrollEnabled(true)
            engine.b(this@BeforeAfterVideoSlider)
            engine.h.j = true
        }
        // Set up player view
        binding.beforeImageView.player = playerManager.value.beforePlayer
        binding.afterImageView.player = playerManager.value.afterPlayer
        // Every progress change, whether from a drag or from setMode, re-clips through
        // updateClipBounds and then setResult. SeekBar reports only values that actually change.
        binding.seekbar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    updateClipBounds(progress)
                    setResult(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            },
        )
        // The play button and a tap on the video container both toggle playback.
        binding.icPlayPause.setDebouncedClickListener { togglePlayPause() }
        // Fires for user drags and also for programmatic updates from the polling loop,
        // onVideoLoaded and resetPlayback; onSeekToProgress tells them apart by fromUser.
        binding.slider.addOnChangeListener { slider, value, fromUser ->
            onSeekToProgress(slider, value, fromUser)
        }
        binding.icVolume.setDebouncedClickListener { onVolumeClicked(it) }
        binding.videoContainer.setDebouncedClickListener { togglePlayPause() }
        // Mode starts as ORIGIN and is switched to COMPARE here, so the slider group shows, the
        // after player is audible and the split sits at half of max.
        setMode(ViewMode.COMPARE)
    }

    /**
     * Sets the left clip edge of afterImageView to width*(10000 - cutWidth)/10000. For example,
     * take width (the seek bar max) as 100, engine.e() as 200, a negative engine.d() counted as 0,
     * and a scroll range of 150. Then cutWidth is 50*100/200 = 25 and fullWidth is 100, and
     * progress 50 adds 0.5*75, truncated to 37, for a total of 62. If engine.e() is not positive,
     * cutWidth is 0 and the left edge equals the full width.
     */
    private fun setResult(progress: Int) {
        val width = binding.seekbar.max
        val delta = binding.zoomLayout.engine.d()
        val cutWidth =
            binding.zoomLayout.engine.e()
                .takeIf { it > 0 }
                ?.let { zoom ->
                    val minTranslate = computeHorizontalScrollRange()
                    var cutWidth = ((zoom - (if (delta < 0) 0 else delta) - minTranslate) * width / zoom)
                        .takeIf { it > 0 } ?: 0

                    val fullWidth = (zoom - (if (delta < 0) 0 else delta)) * width / zoom
                    // Adds a share of the gap between fullWidth and cutWidth based on how far
                    // progress is from max. Progress at max adds nothing, and progress 0 adds the
                    // whole gap.
                    cutWidth += (1f * (width - progress) / width * (fullWidth - cutWidth)).toInt()
                    cutWidth
                } ?: 0

        val clipRect = Rect()
        binding.afterImageView.getDrawingRect(clipRect)
        // The clip is applied to a copy, which leaves clipRect itself unchanged.
        Rect(clipRect)
            .apply {
                left = clipRect.width() * (10000 - cutWidth) / 10000
            }
            .run(binding.afterImageView::setClipBounds)
    }

    /**
     * Moves the thumb to the given progress and clips the before and after layers at that position.
     *
     * @param progress seek bar progress of the split position
     */
    fun updateClipBounds(progress: Int) {
        val layoutWidth = mainViewMeasureWidth
        // Centres the seek bar in the container. With a 1080 px container, a 1000 px seek bar, max
        // 100 and progress 50, padding is 40 and the thumb lands at 540.
        val padding = (layoutWidth - binding.seekbar.measuredWidth) / 2
        binding.viewThumb.translationX =
            (binding.seekbar.measuredWidth * progress / binding.seekbar.max).toFloat() + padding
        // The before image follows the thumb so it stays aligned with the split.
        binding.beforeImageView.translationX = binding.viewThumb.translationX

        val clipRect = Rect()
        binding.flAfter.getDrawingRect(clipRect)
        Rect(clipRect)
            .apply {
                // Keeps only the part of the after layer right of the split; progress at max clips
                // it away entirely.
                left = clipRect.width() * progress / binding.seekbar.max
            }
            .run(binding.flAfter::setClipBounds)

        val clipRect2 = Rect()
        binding.flBefore.getDrawingRect(clipRect2)
        clipRect2
            .apply {
                // Keeps only the part of the before layer left of the split, using the width read
                // from flAfter.
                right = clipRect.width() * progress / binding.seekbar.max
            }
            .run(binding.flBefore::setClipBounds)
    }

    /**
     * Pausing both players together keeps them in step. onSeekToProgress also calls this before a
     * user seek.
     */
    fun pausePlayers() {
        with(playerManager.value) {
            beforePlayer.pause()
            afterPlayer.pause()
        }
    }

    /**
     * Cancels coroutines launched in this view's scope, such as a pending setAfterImage load or
     * setResult job, and then releases both players.
     */
    fun releasePlayers() {
        coroutineContext.cancelChildren()
        with(playerManager.value) {
            beforePlayer.release()
            afterPlayer.release()
        }
    }

    /**
     * Decides from currentPlayer alone, then starts or pauses both players at once.
     */
    private fun togglePlayPause() {
        if (currentPlayer.isPlaying) {
            pausePlayers()
        } else {
            with(playerManager.value) {
                beforePlayer.play()
                afterPlayer.play()
            }
        }
    }

    /**
     * A selected button means muted. Selected raises the volume to 1, otherwise it drops to 0, and
     * the state is flipped afterwards. Only currentPlayer changes here; setMode reads the state
     * when it reassigns volumes.
     */
    private fun onVolumeClicked(view: View) {
        if (view.isSelected) {
            currentPlayer.volume = 1f
        } else {
            currentPlayer.volume = 0f
        }
        view.isSelected = !view.isSelected
    }

    /**
     * Starts or stops following the playback position on the slider.
     */
    internal fun onPlayingChanged(isPlaying: Boolean) {
        if (!isPlaying) {
            jobs?.cancel()
        } else {
            // Captured once, so the loop keeps reading this player even if currentPlayer later
            // changes.
            val activePlayer = currentPlayer
            jobs =
                getOrCreateViewScope().launch {
                    while (isActive) {
                        // Every 100 ms, the position is converted from milliseconds to seconds and
                        // capped at valueTo, so 12345 ms becomes 12.345. These updates reach
                        // onSeekToProgress with fromUser false and only refresh the time text.
                        binding.slider.value =
                            (activePlayer.currentPosition / 1000f).coerceAtMost(binding.slider.valueTo)
                        delay(100L)
                    }
                }
        }
    }

    internal fun onVideoLoaded() {
        // Resetting the value first keeps it inside the range before valueTo changes.
        binding.slider.value = 0f
        binding.slider.valueTo = currentPlayer.duration / 1000f
        binding.tvTime.text = TimeFormatter.format(currentPlayer.duration - currentPlayer.currentPosition)
        binding.afterPlaceholder.visibility = GONE
        loadVideoCompleteListener?.invoke(true)
    }

    /**
     * Setting the slider to 0 after rewinding also refreshes the time text through
     * onSeekToProgress.
     */
    internal fun resetPlayback() {
        with(playerManager.value) {
            beforePlayer.pause()
            beforePlayer.seekTo(0L)
            afterPlayer.pause()
            afterPlayer.seekTo(0L)
        }
        binding.slider.value = 0f
    }

    /**
     * Loads the given sources into the before and after players.
     *
     */
    fun setSources(
        beforeSource: Uri?,
        afterSource: Uri?,
    ) {
        // A null source on either side makes the call do nothing, and loadVideoCompleteListener is
        // not notified.
        beforeSource ?: return
        afterSource ?: return
        isPendingLoad = true
        loadVideoCompleteListener?.invoke(false)
        playerManager.value.apply {
            // The before player is opened directly, while the after player is opened in a
            // coroutine through setAfterImage.
            beforeSource.let(beforePlayer::openUri)
            setAfterImage(afterSource)
        }
    }

    private fun setAfterImage(uri: Uri) {
        // Runs later on the main dispatcher in this view's scope, so releasePlayers cancels it if
        // it has not run yet.
        launch {
            playerManager.value.afterPlayer.openUri(uri)
        }
    }

    override fun a(engine: k_2) {
    }

    /**
     * Updates the layouts for before and after content during an overfling event,
     * handling translation for smooth scrolling beyond bounds.
     *
     */
    override fun b(
        engine: k_2,
        matrix: Matrix?,
    ) {
        // Does nothing until a video with a positive duration is loaded.
        if (currentPlayer.duration <= 0) {
            return
        }
        val progress = engine.d()
        val zoomLayoutWidth = engine.e()
        // With a 1000 px container and engine.e() of 800, translationX is -100. The branch below
        // runs only when engine.e() is no wider than the container and translationX differs from
        // engine.d().
        val translationX = (mainViewMeasureWidth - zoomLayoutWidth) * -1 / 2
        if (translationX != progress && zoomLayoutWidth <= mainViewMeasureWidth) {
            val direction = if (translationX < progress) "left" else "right"
            val message = "overfling to the $direction $progress $translationX "
            Logger.instance.apply {
                tag("LogService")
                log(message)
            }
            // Layers move left by the gap, and the thumb is placed at its split position shifted by
            // the same amount.
            if (translationX < progress) {
                (translationX - progress)
                    .toFloat()
                    .apply {
                        // With engine.d() at -40 against -100, the layers move by -60.
                        binding.flBefore.translationX = this
                        binding.flAfter.translationX = this
                        binding.viewThumb.translationX = binding.beforeImageView.translationX + this
                    }
            } else {
                (progress - translationX)
                    .apply {
                        // When engine.d() is below translationX, for example -150 against -100,
                        // the layers and the thumb shift right by the 50 px gap.
                        binding.flBefore.translationX = abs(this).toFloat()
                        binding.flAfter.translationX = abs(this).toFloat()
                        binding.viewThumb.translationX = binding.beforeImageView.translationX + abs(this).toFloat()
                    }
            }
        } else {
            // Otherwise both layers return to no horizontal shift, and the thumb stays where it
            // is.
            binding.flBefore.translationX = 0f
            binding.flAfter.translationX = 0f
        }
        updateSeekBarWidth(engine)
        // Cancelling a setResult job that has not run yet means only the latest one runs.
        player?.cancel()
        player =
            launch {
                setResult(binding.seekbar.progress)
            }
        updateLayoutWidths(engine)
    }

    private fun onSeekToProgress(
        slider: Slider,
        value: Float,
        fromUser: Boolean,
    ) {
        // Remaining time is read from the player rather than from value, so every change refreshes
        // it.
        binding.tvTime.text = TimeFormatter.format(currentPlayer.duration - currentPlayer.currentPosition)
        if (fromUser) {
            pausePlayers()
            // The slider value is in seconds against valueTo and is mapped onto the duration in
            // milliseconds. For example, 30 of 60 with a 60000 ms duration seeks both paused
            // players to 30000.
            val position = (value / slider.valueTo * currentPlayer.duration).toLong()
            with(playerManager.value) {
                beforePlayer.seekTo(position)
                afterPlayer.seekTo(position)
            }
        }
    }

    /**
     * Uses the width from engine.e() when engine.d() is negative and fills the parent otherwise,
     * which is the same rule updateLayoutWidths applies to both layers.
     */
    fun updateSeekBarWidth(engine: k_2) {
        binding.seekbar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width =
                if (engine.d() < 0) {
                    engine.e()
                } else {
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                }
            // Re-apply the clip once the new width has been laid out
            this@BeforeAfterVideoSlider.postDelayed(
                { setResult(binding.seekbar.progress) },
                200,
            )
        }
    }

    /**
     * Synchronize the translation and width of [binding.flAfter] and [binding.flBefore]
     * with the zoom engine when overfling appears (user zooms the image)
     *
     */
    fun updateLayoutWidths(engine: k_2) {
        // The vertical shift works out to max(top, 0): a top of -30 gives 0, and a top of 45 gives
        // 45.
        engine.i.e.top
            .let { it.toFloat() * -1 }
            .toInt()
            .run { if (this > 0) 0 else this.absoluteValue }
            .apply {
                binding.flAfter.translationY = this.toFloat()
                binding.flBefore.translationY = this.toFloat()
                // Both layers share the seek bar's width rule, so all three stay the same width.
                binding.flAfter.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width =
                        if (engine.d() >= 0) {
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        } else {
                            engine.e()
                        }
                }
                binding.flBefore.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width =
                        if (engine.d() < 0) {
                            engine.e()
                        } else {
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        }
                }
            }
    }

    fun setMode(option: ViewMode) {
        mode = option
        binding.groupSlider.visibility = if (mode == ViewMode.COMPARE) VISIBLE else GONE
        // The muted state is read from the volume button before the volumes are reassigned.
        val isPlayerMuted = binding.icVolume.isSelected
        playerManager.value.run {
            this.mode = option
            when (option) {
                // ORIGIN makes the before player audible and moves PlayerManager's listener to it;
                // COMPARE and RESULT do the same for the after player, and the other player is
                // silenced.
                ViewMode.ORIGIN -> {
                    afterPlayer.removeListener(afterListener)
                    afterPlayer.volume = 0f
                    beforePlayer.addListener(beforeListener)
                    beforePlayer.volume = if (isPlayerMuted) 0f else 1f
                }
                ViewMode.COMPARE, ViewMode.RESULT -> {
                    beforePlayer.removeListener(beforeListener)
                    beforePlayer.volume = 0f
                    afterPlayer.addListener(afterListener)
                    afterPlayer.volume = if (isPlayerMuted) 0f else 1f
                }
            }
        }
        // Moving the progress re-clips through the seek bar listener. Max shows only the before
        // layer, max/2 splits in the middle, and DEFAULT_PROGRESS shows only the after layer.
        when (mode) {
            ViewMode.ORIGIN -> binding.seekbar.progress = binding.seekbar.max
            ViewMode.COMPARE -> binding.seekbar.progress = binding.seekbar.max / 2
            ViewMode.RESULT -> binding.seekbar.progress = DEFAULT_PROGRESS
        }
    }

    /**
     * The placeholder stays visible until onVideoLoaded hides it.
     */
    fun setPlaceholder(bitmap: Bitmap) {
        binding.afterPlaceholder.setImageBitmap(bitmap)
    }
}
