/*
 * A centered, non-cancelable confirmation dialog whose title, subtitle, two text lines and two
 * button callbacks are plain fields the caller sets before showing it; onViewCreated copies them
 * into the inflated binding once. Each button dismisses the dialog first and then runs its
 * callback, if one is set.
 */
package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.viewbinding.ActionSheetBinding
import ixvelio.app.remove.R

class ConfirmDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflated lazily on first access, so onCreateView creates it and later accesses reuse the
     * same views.
     */
    val binding: ActionSheetBinding by lazy {
        ActionSheetBinding.inflate(layoutInflater)
    }
    @JvmField var title: String = ""
    @JvmField var subtitle: String = ""
    @JvmField var primaryText: String = ""
    @JvmField var secondaryText: String = ""

    @JvmField var onPositiveClick: (() -> Unit)? = null
    @JvmField var onNegativeClick: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        // Back presses and outside taps cannot close it, so only the two buttons end it.
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title hides the title view instead of leaving a blank line.
        if (title.isNotEmpty()) {
            binding.titleText.text = title
        } else {
            binding.titleText.isVisible = false
        }

        binding.subtitleText.text = subtitle
        binding.primaryText.text = primaryText
        binding.secondaryText.text = secondaryText

        binding.positiveButton.setOnClickListener {
            dismiss()
            onPositiveClick?.invoke()
        }
        binding.negativeButton.setOnClickListener {
            dismiss()
            onNegativeClick?.invoke()
        }
    }
}
