/*
 * Centered share dialog that logs a launch event when it is created and builds its view binding by
 * hand, checking each required child view. The binding exists only between onCreateView and
 * onDestroyView, and onViewCreated works only while it is present. The close button dismisses the
 * dialog and then runs the optional dismissAction callback, and the exit row is hidden.
 */
package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.viewbinding.ShareDialogBinding
import ixvelio.app.remove.R

class ShareDialogFragment : DialogFragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView, which keeps the views from
     * being held after the view is destroyed.
     */
    private var binding: ShareDialogBinding? = null
    /**
     * In this class, only the close button invokes this callback, and it does so after dismissing.
     */
    var dismissAction : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is created, for the no-title
        // CenterDialog style to apply.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        val bundle = Bundle()
        // The launch event carries an empty bundle, with no parameters attached.
        analytics.AnalyticsLogger.getInstance().logEvent("POPUP_SHARE_APP_LAUNCH", bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists when onCreateView runs. The safe calls make this a no-op when
        // the fragment is shown without a dialog.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        // Fails on the first required child view that the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val btnClose = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnClose) as ImageButton? ?: missingView(R.id.btnClose)
        val btnExit = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnExit) as LinearLayout? ?: missingView(R.id.btnExit)
        val btnShare = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnShare) as LinearLayout? ?: missingView(R.id.btnShare)
        val ivShareImage = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ivShareImage) as ImageView? ?: missingView(R.id.ivShareImage)
        val tvCancel = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvCancel) as TextView? ?: missingView(R.id.tvCancel)
        val tvConfirm = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvConfirm) as TextView? ?: missingView(R.id.tvConfirm)
        val tvShareBody = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvShareBody) as TextView? ?: missingView(R.id.tvShareBody)
        val tvShareTitle = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvShareTitle) as TextView? ?: missingView(R.id.tvShareTitle)
        // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
        // another type.
        val current = ShareDialogBinding(
            view as ConstraintLayout, btnClose, btnExit, btnShare, ivShareImage,
            tvCancel, tvConfirm, tvShareBody, tvShareTitle
        )
        binding = current
        return current.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy. After this, onViewCreated-style access
        // sees null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no binding is present, the method returns without wiring any click listeners.
        val current = binding ?: return

        current.btnClose.setOnClickListener{
            // The dialog is dismissed before dismissAction runs, so the callback sees a dialog
            // that is already closing.
            dialog?.dismiss()
            dismissAction?.invoke()
        }
        current.btnShare.setOnClickListener {
        }
        current.btnExit.apply {
            // GONE hides the exit row and also removes the space it took in the layout.
            visibility = View.GONE
            setOnClickListener {
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /** Set once the share dialog has been shown in this process; Home clears it. */
        @JvmField
        var shownInProcess = false
    }
}
