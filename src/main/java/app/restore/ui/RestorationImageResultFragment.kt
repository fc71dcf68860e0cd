/*
 * Shows the restoration result as a before/after slider. The root view, cast to
 * BeforeAfterImageSlider, is wrapped in ActionRowView. While the view is started, each UI state
 * from the shared activity view model sets the before image from the edit bitmap path and the
 * after image from the output path.
 */
package app.restore.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.ActionRowView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider

class RestorationImageResultFragment : Fragment(R.layout.fragment_restoration_image_result) {
    private var binding: ActionRowView? = null
    private val viewModel: RestorationViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = super.onCreateView(inflater, container, savedInstanceState)?.also {
        // The cast fails unless the layout's root view is a BeforeAfterImageSlider.
        binding = ActionRowView(it as BeforeAfterImageSlider, it, 6)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view; the collector is cancelled along with the view.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each path is applied only when non-null, so a state carrying just the edit path
            // updates the before image and leaves the after image as it was.
            viewModel.getUiState().collectLatest { state ->
                state.editBitmapFilePath?.let {
                    requireNotNull(binding).slider.setBeforeImage(it)
                }
                state.outputFilePath?.let {
                    requireNotNull(binding).slider.setAfterImage(it, true)
                }
            }
        }
    }

    companion object {
        const val resultIndex = 0
    }
}
