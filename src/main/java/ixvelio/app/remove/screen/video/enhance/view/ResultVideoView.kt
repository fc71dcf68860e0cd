/*
 * Plays one video at a time in a full-size PlayerView through a single ExoPlayer, built on first
 * use. setVideo builds the player if needed, then loads each new uri, prepares it and starts
 * looping playback. A pending flag, set before each prepare and cleared by the first ready or
 * error event, makes the completion listener fire at most once per setVideo call. release drops
 * the player, so the next setVideo builds a fresh one.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * The enhancer screen's player for the enhanced video. The load-complete listener hears once per
 * video whether it became ready (true) or failed to load (false).
 */
class ResultVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var player: ExoPlayer? = null
    private val playerView = PlayerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var loadVideoCompleteListener: ((Boolean) -> Unit)? = null
    /**
     * True only between a load's prepare and its first ready or error; later ready events are
     * ignored while it is false.
     */
    private var pendingLoad = false

    fun setLoadVideoCompleteListener(listener: (Boolean) -> Unit) {
        loadVideoCompleteListener = listener
    }

    /** Plays [uri] on a loop; a null uri leaves the current video. */
    fun setVideo(uri: Uri?) {
        uri ?: return
        val exo = player ?: ExoPlayer.Builder(context).build().also { exo ->
            player = exo
            playerView.player = exo
            exo.repeatMode = Player.REPEAT_MODE_ONE
            exo.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) loaded(true)
                }

                override fun onPlayerError(error: PlaybackException) = loaded(false)
            })
        }
        // Set before prepare, so the ready or error event this load causes is the one reported.
        pendingLoad = true
        exo.setMediaItem(MediaItem.fromUri(uri))
        exo.prepare()
        exo.playWhenReady = true
    }

    private fun loaded(success: Boolean) {
        if (!pendingLoad) return
        pendingLoad = false
        loadVideoCompleteListener?.invoke(success)
    }

    fun pause() {
        player?.pause()
    }

    fun release() {
        player?.release()
        player = null
        playerView.player = null
    }
}
