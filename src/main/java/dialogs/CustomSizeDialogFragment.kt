/*
 * Shows a centered dialog in which the user types a width and a height and applies them as a
 * custom size. onCreateView binds the layout. onViewCreated then disables Apply, shows the allowed
 * range, attaches the Cancel and Apply handlers and two text watchers per field, and sends a
 * tracking event. updateApplyButton sets Apply's enabled state from whether both fields pass
 * SizeValidator. CustomSizeClickHandler reads binding and tracker to return the result and log
 * analytics. Back presses and outside touches do not close the dialog, so it is closed through its
 * buttons.
 */
package dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.editor.util.newDefaultParam
import app.tracking.TrackingEvents
import androidx.viewbinding.ViewBindings
import app.ui.components.setDebouncedClickListener
import app.util.DimenUtils
import app.util.dpToPx
import app.viewbinding.CustomSizeDialogBinding
import ixvelio.app.remove.R

class CustomSizeDialogFragment : DialogFragment() {

    companion object {
        // Apply is enabled only while both width and height are valid sizes
        fun updateApplyButton(dialog: CustomSizeDialogFragment) {
            val binding = dialog.binding
            // Empty text fails the validator, so clearing either field disables Apply; e.g. width
            // 1080 with height 50 leaves Apply off, because 50 is below 100.
            binding.tvApply.isEnabled =
                SizeValidator.sizeValidator(binding.wEdt.text.toString()) && SizeValidator.sizeValidator(
                    binding.hEdt.text.toString()
                )
        }
    }

    lateinit var binding: CustomSizeDialogBinding
    private val trackingPrefix by newDefaultParam("RESIZE", null)
    /**
     * Created on first access and then shared by the tracking event sent in onViewCreated and the
     * click handlers' event names.
     */
    val tracker: CustomSizeTracker by lazy { CustomSizeTracker(trackingPrefix) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_template_custom_size, null, false)
        // Id of the child looked up last, reported when that child is missing
        var missingId = R.id.hEdt
        val hEdt = ViewBindings.findChildViewById(view, R.id.hEdt) as EditText?
        if (hEdt != null) {
            missingId = R.id.hTitle
            val hTitle = ViewBindings.findChildViewById(view, R.id.hTitle) as TextView?
            if (hTitle != null) {
                missingId = R.id.subTitle
                val subTitle = ViewBindings.findChildViewById(view, R.id.subTitle) as TextView?
                if (subTitle != null) {
                    missingId = com.inmobi.ads.R.id.title
                    val title = ViewBindings.findChildViewById(view, com.inmobi.ads.R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.tv_apply
                        val tvApply = ViewBindings.findChildViewById(view, R.id.tv_apply) as LinearLayout?
                        if (tvApply != null) {
                            missingId = R.id.tv_cancel
                            val tvCancel = ViewBindings.findChildViewById(view, R.id.tv_cancel) as TextView?
                            if (tvCancel != null) {
                                missingId = R.id.wEdt
                                val wEdt = ViewBindings.findChildViewById(view, R.id.wEdt) as EditText?
                                if (wEdt != null) {
                                    missingId = R.id.wTitle
                                    val wTitle = ViewBindings.findChildViewById(view, R.id.wTitle) as TextView?
                                    if (wTitle != null) {
                                        // Reached only when all eight lookups succeed; otherwise
                                        // missingId names the first missing view, e.g. a missing
                                        // tv_cancel leaves it at R.id.tv_cancel.
                                        binding = CustomSizeDialogBinding(
                                            view as ConstraintLayout,
                                            hEdt,
                                            hTitle,
                                            subTitle,
                                            title,
                                            tvApply,
                                            tvCancel,
                                            wEdt,
                                            wTitle
                                        )
                                        isCancelable = false
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // Width is the screen minus 32 dp on each side: if dpToPx(32f) gives 84, a 1080 px screen
        // yields 912 px, while the height wraps the content.
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels - DimenUtils.dpToPx(32f) * 2, WindowManager.LayoutParams.WRAP_CONTENT)
        // With a transparent window background, only the layout's own drawing shows around the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply starts disabled because both fields begin unvalidated.
        binding.tvApply.isEnabled = false
        // The bounds 100 and 4032 shown in this message match SizeValidator's accepted range.
        binding.subTitle.text = getString(
            R.string.dialog_template_custom_size_message,
            100,
            4032
        )
        binding.tvCancel.setDebouncedClickListener(CustomSizeClickHandler(this, 0))
        binding.tvApply.setDebouncedClickListener(CustomSizeClickHandler(this, 1))
        // Watchers on one field run in the order they were added, so on each edit type 2 runs
        // before type 0 for width, and type 3 runs before type 1 for height.
        binding.wEdt.addTextChangedListener (CustomSizeTextWatcher(this, 2))
        binding.wEdt.addTextChangedListener (CustomSizeTextWatcher(this, 0))
        binding.hEdt.addTextChangedListener (CustomSizeTextWatcher(this, 3))
        binding.hEdt.addTextChangedListener (CustomSizeTextWatcher(this, 1))
        TrackingEvents.of(tracker).send()
    }
}
