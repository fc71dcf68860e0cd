/*
 * Shows a bottom sheet after a video is saved. onCreateView inflates the result layout, checks
 * every required child view and packs them into a PreviewPanelBinding. onViewCreated then wires
 * the buttons to open home, share the video or close the sheet, loads a frame of the video as a
 * preview and logs analytics events. The video Uri comes from the fragment argument "data", and
 * sharing and the preview are skipped when it is absent. Every dismissal posts an empty fragment
 * result under the key "SaveResultBottomSheetFragment" for the host to listen on.
 */
package app.savevideo

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.util.newNamedParam
import app.ui.components.setDebouncedClickListener
import app.viewbinding.PreviewPanelBinding
import analytics.AnalyticsLogger
import bindings.ViewBindings
import bottomsheet.BottomSheetDialog
import bottomsheet.BottomSheetFragment
import bottomsheet.SheetBehaviorCallback
import androidx.fragment.app.setFragmentResult
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import app.norvitra.SnapNavigator
import kotlinx.coroutines.launch
import utils.dp
import utils.loadVideoFrame

class SaveResultBottomSheetFragment : BottomSheetFragment() {

    /**
     * Assigned only in onCreateView, once every lookup succeeds. onViewCreated and the preview
     * coroutine read it, so touching it before onCreateView returns throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PreviewPanelBinding

    private val videoUri: Uri? by newNamedParam("data")

    companion object {}

    override fun getTheme(): Int {
        return R.style.Theme_MelvoVan_LightStatusBar
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog takes ActionSheetStyle directly; the style from getTheme is not passed here.
        // The callback is given the dialog and the same state value 3 that is set on the behavior.
        val d: BottomSheetDialog = BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
        d.getBehavior().setState(3)
        d.getBehavior().addBottomSheetCallback(SheetBehaviorCallback(d, 3))
        return d
    }

    /**
     * Looks up the views in a fixed order and stops at the first one that is absent. Before each
     * lookup, missingId is set to that view's ID, so after any failure it holds exactly the ID
     * that was not found. For example, if adView and btnClose exist but content_layout does not,
     * the chain falls through with missingId equal to R.id.content_layout, and the exception names
     * that resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and without attaching; the fragment framework attaches the
        // returned root itself.
        val root = inflater.inflate(R.layout.dialog_save_video_result, null, false)
        // ID of the view looked up last, reported when that view is missing
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById(R.id.adView, root) as FrameLayout?
        if (adView != null) {
            missingId = R.id.btnClose
            val btnClose = ViewBindings.findChildViewById(R.id.btnClose, root) as ImageView?
            if (btnClose != null) {
                // The root is cast without a check. A layout whose root is not a LinearLayout
                // fails here with ClassCastException, not with the missing-view message.
                val rootLayout = root as LinearLayout
                missingId = R.id.content_layout
                val contentLayout = ViewBindings.findChildViewById(R.id.content_layout, root) as ConstraintLayout?
                if (contentLayout != null) {
                    missingId = R.id.imgNew
                    val imgNew = ViewBindings.findChildViewById(R.id.imgNew, root) as ImageView?
                    if (imgNew != null) {
                        missingId = R.id.imgResult
                        val imgResult = ViewBindings.findChildViewById(R.id.imgResult, root) as ShapeableImageView?
                        if (imgResult != null) {
                            missingId = R.id.imgSave
                            val imgSave = ViewBindings.findChildViewById(R.id.imgSave, root) as ImageView?
                            if (imgSave != null) {
                                missingId = R.id.ivAction
                                val ivAction = ViewBindings.findChildViewById(R.id.ivAction, root) as AppCompatImageView?
                                if (ivAction != null) {
                                    missingId = R.id.layout_home
                                    val layoutHome = ViewBindings.findChildViewById(R.id.layout_home, root) as LinearLayout?
                                    if (layoutHome != null) {
                                        missingId = R.id.tvAction
                                        val tvAction = ViewBindings.findChildViewById(R.id.tvAction, root) as TextView?
                                        if (tvAction != null) {
                                            missingId = R.id.tvNewImage
                                            val tvNewImage = ViewBindings.findChildViewById(R.id.tvNewImage, root) as TextView?
                                            if (tvNewImage != null) {
                                                missingId = R.id.tvOutputSize
                                                val tvOutputSize = ViewBindings.findChildViewById(R.id.tvOutputSize, root) as TextView?
                                                if (tvOutputSize != null) {
                                                    missingId = R.id.tvSave
                                                    val tvSave = ViewBindings.findChildViewById(R.id.tvSave, root) as TextView?
                                                    if (tvSave != null) {
                                                        missingId = R.id.tvShare
                                                        val tvShare = ViewBindings.findChildViewById(R.id.tvShare, root) as TextView?
                                                        if (tvShare != null) {
                                                            missingId = R.id.vBottom
                                                            val vBottom = ViewBindings.findChildViewById(R.id.vBottom, root) as LinearLayout?
                                                            if (vBottom != null) {
                                                                missingId = R.id.vNew
                                                                val vNew = ViewBindings.findChildViewById(R.id.vNew, root) as LinearLayout?
                                                                if (vNew != null) {
                                                                    // rootLayout fills two slots: the binding's root and
                                                                    // one of its named views.
                                                                    binding = PreviewPanelBinding(
                                                                        rootLayout, adView, btnClose, rootLayout,
                                                                        contentLayout, imgNew, imgResult, imgSave, ivAction,
                                                                        layoutHome, tvAction, tvNewImage, tvOutputSize, tvSave, tvShare,
                                                                        vBottom, vNew
                                                                    )
                                                                    return rootLayout
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so missingId names that view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        setFragmentResult("SaveResultBottomSheetFragment", Bundle(0))
        super.onDismiss(dialog)
    }

    /**
     * Runs after onCreateView, so binding is already set. Every click handler goes through
     * setDebouncedClickListener, and binding.avatar is given a handler here and again further
     * down.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avatar.setDebouncedClickListener {
            // activity is null once the fragment is detached, and the click then does nothing.
            activity?.let {
                SnapNavigator.openHome(it)
                it.finish()
            }
        }
        binding.rootView.setDebouncedClickListener {
            // dismiss() leads to onDismiss, which posts the fragment result.
            dismiss()
        }
        binding.nameText.setDebouncedClickListener {
            // With no Uri this handler returns early and no chooser is shown.
            val uri = videoUri ?: return@setDebouncedClickListener
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "video/*"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            startActivity(Intent.createChooser(shareIntent, "Share Video"))
        }
        // Runs in the fragment's lifecycle scope, obtained through ViewBindings. When
        // loadVideoFrame returns null, the preview keeps whatever image the layout gave it.
        ViewBindings.lifecycleScope(this).launch {
            val uri = videoUri ?: return@launch
            val context = requireContext()
            val bitmap = loadVideoFrame(context, uri)
            if (bitmap != null) {
                (binding.rightIcon as ShapeableImageView).setImageBitmap(bitmap)
            }
        }

        // calculate height
        val rootParams = binding.layerContainer.layoutParams
        // Sets the container height to the display height in pixels minus 12f.dp. If 12f.dp gives
        // 36, a 2400-pixel display yields 2364.
        rootParams.height = resources.displayMetrics.heightPixels - 12f.dp
        binding.layerContainer.layoutParams = rootParams

        binding.leftIcon.setDebouncedClickListener {
            Bundle()
            // session_id and image_id are sent as empty strings. Unlike the avatar handlers, this
            // opens home with source "enhance_video" and does not finish the current activity.
            val params = Bundle()
            params.putString("session_id", "")
            params.putString("image_id", "")
            AnalyticsLogger.getInstance().logEvent("POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE", params)
            SnapNavigator.openHome(
                requireContext(),
                source = "enhance_video"
            )
        }
        // Opens home from the fragment's context, then finishes the host activity if it is still
        // attached.
        binding.avatar.setDebouncedClickListener {
            SnapNavigator.openHome(
                requireContext()
            )
            activity?.finish()
        }

        val params = Bundle()

        // Logged on every onViewCreated with an empty params bundle, so recreating the view logs
        // it again.
        AnalyticsLogger.getInstance().logEvent("VIDEO_ENHANCER_SAVED_LAUNCH", params)
    }

}
