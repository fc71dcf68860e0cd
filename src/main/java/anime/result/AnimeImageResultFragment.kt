/*
 * Shows the current anime result image using the activity-scoped AnimeResultViewModel, which it
 * shares with the activity. It re-renders on every state emission and falls back to the original
 * image when there is no result path. Undo and redo visibility come from the position of
 * currentResult within results. The compare button swaps in the original image while it is held.
 */
package anime.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.viewbinding.FragmentAnimeImageResultBinding
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.R

class AnimeImageResultFragment : Fragment(R.layout.fragment_anime_image_result) {
    private var _binding: FragmentAnimeImageResultBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, and outside that window requireNotNull
     * throws.
     */
    private val binding get() = requireNotNull(_binding)

    val viewModel: AnimeResultViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The superclass inflates the layout given to the Fragment constructor, and the binding is
        // then attached to that view.
        return super.onCreateView(
            inflater,
            container,
            savedInstanceState,
        )?.also { _binding = FragmentAnimeImageResultBinding.bind(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Holding the button shows the original image, and releasing it or a cancelled gesture
        // restores the current result, or an empty path if there is none. Returning true consumes
        // every event, so no click is delivered.
        binding.btnCompare.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> loadImage(viewModel.state.value.originalImagePath)

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val lastResult = viewModel.state.value.currentResult
                    loadImage(lastResult?.imagePath ?: "")
                }

                else -> Unit
            }
            return@setOnTouchListener true
        }
        binding.btnUndo.setOnClickListener(ResultNavigationClickListener(this, 0))
        binding.btnRedo.setOnClickListener(ResultNavigationClickListener(this, 1))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel
                .state
                .collectLatest { uiModel ->
                    val state = uiModel
                    val path = state.currentResult?.imagePath ?: ""
                    if (path.isNotEmpty()) {
                        loadImage(path)
                        binding.btnCompare.isVisible = true
                    } else {
                        loadImage(state.originalImagePath)
                        binding.btnCompare.isGone = true
                    }
                    // Example: with three results and currentResult at index 0, both buttons show,
                    // undo is disabled and redo is enabled. With one result, both hide. If
                    // currentResult is not in results, indexOf gives -1, which disables undo.
                    binding.btnUndo.isVisible = state.results.size > 1
                    binding.btnUndo.isEnabled = state.results.indexOf(state.currentResult) > 0
                    binding.btnRedo.isVisible = state.results.size > 1
                    binding.btnRedo.isEnabled =
                        state.results.indexOf(state.currentResult) < state.results.size - 1
                }
        }
    }

    private fun loadImage(path: String) {
        val view = binding.vSnapPad
        // The view's engine is cleared before each request, then Coil loads the file into the view
        // asynchronously.
        view.engine.clear()
        val file = File(path)

        requireContext().imageLoader
            .enqueue(
                ImageRequest.Builder(view.context)
                    .data(file)
                    .target(view)
                    .build(),
            )
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
