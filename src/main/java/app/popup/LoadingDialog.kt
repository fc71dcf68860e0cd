/*
 * Shows a spinning loading indicator in a dialog that does not dim the screen, with an optional
 * title line that can cycle through several strings. The titles arrive as a string list under
 * "dialog_title". An empty or missing list hides the text, a single entry is shown as is, and two
 * or more rotate every 1.5 seconds. canDismiss, which defaults to false, sets whether back presses
 * and outside taps close the dialog.
 */
package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.editor.util.createSpinAnimation
import app.editor.util.newDefaultParam
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.viewbinding.PopupLoadingIndicatorBinding
import ixvelio.app.remove.R

class LoadingDialog : DialogFragment() {
    private val binding by lazy { PopupLoadingIndicatorBinding.inflate(layoutInflater) }
    private val dialogTitle by newDefaultParam<String>("", "dialog_title")
    private val canDismiss by newDefaultParam<Boolean>(false, "cancelable")

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ):View? {
        setCancelable(canDismiss)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Cleared on every start so the content behind the dialog stays undimmed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val list = arguments?.getStringArrayList("dialog_title") ?: emptyList()
        binding.vContent.isVisible = list.isNotEmpty()
        binding.vContent.text = list.firstOrNull() ?: ""
        if (list.size > 1) {
            // Launched in the view lifecycle scope, so the loop is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // Cycle through the titles, wrapping around to the first one
                while(isActive) {
                    delay(1500)
                    // The next title is found from the text on screen: with ["A", "B", "C"] it
                    // shows A, B, C, then getOrNull returns null past the end and it wraps back to
                    // A. With duplicate titles, indexOf finds the first copy, so ["A", "B", "A"]
                    // alternates between A and B.
                    binding.vContent.text = list.getOrNull(list.indexOf(binding.vContent.text.toString()) + 1) ?: list.first()
                }
            }
        }
        binding.ivLoading.startAnimation(createSpinAnimation())
    }
}
