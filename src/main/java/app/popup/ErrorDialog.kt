/*
 * Shows a network error dialog that cannot be cancelled. Its confirm button removes task fragments
 * from the parent fragment manager and then closes the dialog. errorType selects the content: API
 * swaps in the server-error image and texts, while any other value keeps what the layout shows.
 * The field must be set before the view is created, because onViewCreated reads it only once.
 */
package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.viewbinding.PopupErrorMsgBinding
import ixvelio.app.remove.R

class ErrorDialog : DialogFragment() {
    companion object
    private val binding by lazy { PopupErrorMsgBinding.inflate(layoutInflater) }
    /**
     * Plain public field with a default of INTERNET; it is not stored in the arguments, so a
     * dialog recreated by the system falls back to INTERNET.
     */
    @JvmField var errorType: NetworkErrorType = NetworkErrorType.INTERNET

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        setCancelable(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (errorType == NetworkErrorType.API) {
            binding.ivError.setImageResource(R.drawable.ic_server_error)
            binding.tvTitle.text = getString(R.string.popup_error_unknown_title)
            binding.tvMessage.text = getString(R.string.popup_error_unknown_body)
        }
        binding.btnConfirm.setOnClickListener {
            // return@forEach works like continue here, so every TaskFragment present is removed.
            parentFragmentManager.fragments.forEach {
                if (it is TaskFragment) {
                    parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                    return@forEach
                }
            }
            dismiss()
        }
    }
}
