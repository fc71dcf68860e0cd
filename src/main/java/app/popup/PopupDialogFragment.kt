package app.popup

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * The app's message popup: an optional icon, a title, a message and up to two buttons. Each
 * button goes to its action, which sets the label and what a click does (ErrorRetryAction,
 * UpdateUrlAction, ...); a button without an action, or whose action leaves it unlabelled, is
 * hidden. Set the fields before show(); they are not kept when the popup is recreated.
 */
open class PopupDialogFragment : DialogFragment() {
    @JvmField var title: String = ""
    @JvmField var message: CharSequence? = null
    @JvmField var onPositiveClick: ((Dialog, TextView) -> Unit)? = null
    @JvmField var onNegativeClick: ((Dialog, TextView) -> Unit)? = null
    @JvmField var iconRes: Int? = null
    /** Where the popup sits on screen: Gravity.CENTER, START (full width) or BOTTOM. */
    @JvmField var gravity: Int = Gravity.CENTER
    /** Runs whenever the popup closes, by a button or by cancelling. */
    @JvmField var onDismiss: (() -> Unit)? = null

    fun setTitle(title: String) {
        this.title = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.popup_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_icon).apply {
            visibility = if (iconRes == null) View.GONE else View.VISIBLE
            iconRes?.let { setImageResource(it) }
        }
        view.findViewById<TextView>(R.id.tv_title).apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_message).text = message
        bindButton(view.findViewById(R.id.btn_positive), onPositiveClick)
        bindButton(view.findViewById(R.id.btn_negative), onNegativeClick)
    }

    private fun bindButton(button: TextView, action: ((Dialog, TextView) -> Unit)?) {
        action?.invoke(requireDialog(), button)
        button.visibility = if (action == null || button.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(gravity)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
