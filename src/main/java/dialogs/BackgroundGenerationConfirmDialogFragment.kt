/*
 * Shows a bottom sheet that previews a template image, with a confirm button and a close button.
 * onCreateView builds the binding from the inflated layout. onViewCreated then wires
 * BackgroundDialogClickHandler types 0, 1 and 2 to close, to confirm and to the preview's success
 * callback, so binding must be set before any of them runs. Confirming reports true to the parent
 * through a fragment result whose key is this class's name. The template is read through a
 * delegate and must be non-null by the time the view is created.
 */
package dialogs

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.bottomsheet.BottomSheetStateCallback
import app.editor.util.newNamedParam
import androidx.viewbinding.ViewBindings
import app.ui.components.setDebouncedClickListener
import app.util.DimenUtils
import app.util.dpToPx
import app.viewbinding.BackgroundGenerationConfirmBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.TemplatePreview

class BackgroundGenerationConfirmDialogFragment : BottomSheetDialogFragment() {
    companion object
    /**
     * Read with !! in onViewCreated, so a null value throws there.
     */
    private val template: Template? by newNamedParam("data")
    lateinit var binding: BackgroundGenerationConfirmBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_background_generation_confirm, null, false)
        // Id of the child looked up last, reported when that child is missing
        var missingId = R.id.btn_try_now
        val btnTryNow = ViewBindings.findChildViewById(view, R.id.btn_try_now) as TextView?
        if (btnTryNow != null) {
            missingId = R.id.im_bg
            val imBg = ViewBindings.findChildViewById(view, R.id.im_bg) as ShapeableImageView?
            if (imBg != null) {
                missingId = R.id.indicator
                val indicator = ViewBindings.findChildViewById<View>(view, R.id.indicator)
                if (indicator != null) {
                    missingId = R.id.ivClose
                    val ivClose = ViewBindings.findChildViewById(view, R.id.ivClose) as TextView?
                    if (ivClose != null) {
                        // Reached only when all four lookups succeed; any null skips to the throw,
                        // where missingId names the view that failed, e.g. a missing indicator
                        // leaves missingId at R.id.indicator.
                        binding = BackgroundGenerationConfirmBinding(
                            view as ConstraintLayout,
                            btnTryNow,
                            imBg,
                            indicator,
                            ivClose
                        )
                        dialog?.window?.setGravity(Gravity.BOTTOM)
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setDebouncedClickListener(BackgroundDialogClickHandler(this, 0))
        binding.btnTryNow.setDebouncedClickListener(BackgroundDialogClickHandler(this, 1))
        // Full display width from system resources, independent of this window's own size.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        TemplatePreview.bind(
            imageView = binding.imBg,
            template = template!!,
            screenWidth = screenWidth,
            onSuccess = BackgroundDialogClickHandler(this, 2)
        )
        // Gives the preview the template's shape: an aspect ratio of 3 by 4 becomes the
        // ConstraintLayout ratio string "3:4".
        binding.imBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
            val aspectRatio = template!!.aspectRatio
            this.dimensionRatio = "${aspectRatio.width}:${aspectRatio.height}"
        }
        // The cast holds because onCreateDialog returns a BottomSheetDialog; the sheet opens
        // expanded, with a 600 dp peek height converted to pixels.
        val bottomSheetBehavior = (dialog as BottomSheetDialog).behavior
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.peekHeight = DimenUtils.dpToPx(600f)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 1))
    }

}
