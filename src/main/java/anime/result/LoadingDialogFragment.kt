/*
 * A loading dialog that cannot be cancelled and does not dim the screen. It shows the title passed
 * under BUNDLE_TITLE and dismisses itself three seconds after it starts.
 */
package anime.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.viewbinding.LabelBinding
import kotlinx.coroutines.delay
import ixvelio.app.remove.R

class LoadingDialogFragment : DialogFragment() {

    /**
     * Inflated on first access from onCreateView, without a parent container.
     */
    private val binding by lazy { LabelBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString(BUNDLE_TITLE)
        binding.label.text = title ?: ""
        // launchWhenStarted holds the timer while the view is below STARTED and cancels it when
        // the view is destroyed. dismissAllowingStateLoss still works after state has been saved.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(HIDE_DELAY)
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()

        // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    companion object {
        private const val HIDE_DELAY: Long = 3000
        const val BUNDLE_TITLE = "bundle_title"
    }
}
