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
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import v4.h0_2
import v4.r_2

class AnimeVideoResultFragment : Fragment(R.layout.fragment_anime_video_result) {

    companion object {
        const val stateVersion = 0
    }

    private var binding: VideoThumbnailBinding? = null
    private var player: h0_2? = null
    /**
     * Window, position and play flag survive stop and start, so the next player resumes from them;
     * it starts at 0 and plays by default.
     */
    private var windowIndex: Int = 0
    private var positionMs: Long = 0L
    private var playWhenReady: Boolean = true
    private val viewModel: RestorationViewModel by viewModel()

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
        player?.g()
    }

    override fun onResume() {
        super.onResume()
        player?.h()
    }

    override fun onStart() {
        super.onStart()
        requireBinding().videoView.setControllerAutoShow(false)
        // A new player is built on every start, with the saved window and position applied before
        // it is kept.
        val preparedPlayer = r_2(requireContext()).a().also {
            requireBinding().videoView.player = it
            it.R(playWhenReady)
            it.i(windowIndex, positionMs, false)
            it.l.a(ResultPlayerListener(1, this))
        }
        player = preparedPlayer
    }

    override fun onStop() {
        super.onStop()
        player?.apply {
            // The values are read before M() and before the reference is dropped, so the next
            // onStart can restore them.
            positionMs = x()
            windowIndex = v()
            playWhenReady = D()
            M()
        }
        // Once cleared, onPause and onResume after a stop do nothing.
        this.player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collectLatest {
                it.outputFilePath?.let {
                    // collectLatest cancels a pending delayed start when a newer state arrives
                    // within 500 ms.
                    startDelayedPlayer(this@AnimeVideoResultFragment)
                }
            }
        }
        viewModel.ensureVideoUrl()
    }
}
