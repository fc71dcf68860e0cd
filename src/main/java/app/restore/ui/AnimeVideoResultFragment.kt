/*
 * Plays the restored video in a PlayerView. A fresh ExoPlayer is built in onStart and released in
 * onStop. Its item index, position and play-when-ready flag are kept in fields, so the next
 * onStart resumes where playback stopped. onPause and onResume only pause or play whichever player
 * exists at that moment. onViewCreated starts two collectors of the shared activity view model's
 * UI state: one schedules a delayed play once an output path appears, the other hands each state
 * to ImageBindContinuation.
 */
package app.restore.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import anime.result.ResultPlayerListener
import app.viewbinding.VideoThumbnailBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.R
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class AnimeVideoResultFragment : Fragment(R.layout.fragment_anime_video_result) {

    companion object {
        const val stateVersion = 0
    }

    private var binding: VideoThumbnailBinding? = null
    @JvmField var player: ExoPlayer? = null
    private var windowIndex: Int = 0
    private var positionMs: Long = 0L
    private var playWhenReady: Boolean = true
    private val viewModel: RestorationViewModel by activityViewModel()

    /**
     * Throws if called before onCreateView or after onDestroyView, since the binding only exists
     * between them; startDelayedPlayer relies on this accessor.
     */
    fun requireBinding(): VideoThumbnailBinding = requireNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = super.onCreateView(inflater, container, savedInstanceState)?.also {
        binding = VideoThumbnailBinding.bind(it)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onStart() {
        super.onStart()
        (requireBinding().videoView as PlayerView).setControllerAutoShow(false)
        // A new player is built on every start because onStop releases the old one; seeking to the
        // saved index and position restores earlier playback, and on the first start that is item
        // 0 at position 0.
        val preparedPlayer = ExoPlayer.Builder(requireContext()).build().also {
            (requireBinding().videoView as PlayerView).player = it
            it.setPlayWhenReady(playWhenReady)
            it.seekTo(windowIndex, positionMs)
            it.addListener(ResultPlayerListener(1, this))
        }
        player = preparedPlayer
    }

    override fun onStop() {
        super.onStop()
        player?.apply {
            // The values are read before release() and before the reference is dropped, so the next
            // onStart can restore them.
            positionMs = currentPosition
            windowIndex = currentMediaItemIndex
            this@AnimeVideoResultFragment.playWhenReady = getPlayWhenReady()
            release()
        }
        this.player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getUiState().collectLatest {
                // Any non-null output path, even an unchanged one, schedules another delayed play;
                // collectLatest cancels a pending delay when a newer state arrives.
                it.outputFilePath?.let {
                    startDelayedPlayer(this@AnimeVideoResultFragment)
                }
            }
        }
        // The before image and the player's video, from each state (ImageBindContinuation).
        @Suppress("UNCHECKED_CAST")
        val bind = ImageBindContinuation(this, null) as suspend (RestorationUiModel) -> Unit
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.getUiState().collectLatest(bind) }
        viewModel.ensureVideoUrl()
    }
}
