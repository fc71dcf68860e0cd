/*
 * Shows a chosen image in a fully expanded bottom sheet and reports the user's choice through
 * fragment results rather than a listener. The caller passes the image Uri under "IMAGE_URI" and
 * an optional sample flag under "IS_SAMPLE"; onViewCreated reads both, loads the image with Coil
 * and wires three buttons. "Use image" posts the Uri and flag under KEY_CHOICE, "Retake" posts
 * only a false flag under KEY_RETAKE, and close posts nothing, and each path then dismisses the
 * sheet.
 */
package app.popup

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.editor.util.orFalse
import coil.request.ImageRequest
import app.viewbinding.PopupInAppImagePreviewBinding
import wc.BottomSheetDialog
import wc.BottomSheetFragment
import coil.Coil
import ixvelio.app.remove.R

class ImagePreviewDialog : BottomSheetFragment() {
    companion object
    private val binding by lazy { PopupInAppImagePreviewBinding.inflate(layoutInflater) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast means that with any other dialog type the sheet keeps its default state
        // instead of opening expanded.
        val behavior = (dialog as? BottomSheetDialog)?.behavior
        behavior?.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // A missing Uri is a caller error: requireNotNull throws an IllegalArgumentException here
        // and the dialog fails while building its view.
        val uri : Uri =
            requireNotNull(arguments?.getParcelable<Uri>("IMAGE_URI"))
        val isSample = arguments?.getBoolean(
            "IS_SAMPLE").orFalse()

        with(binding.ivSelectedImage) {
            // enqueue returns at once; Coil loads the Uri in the background and sets the result
            // into this ImageView.
            val imageLoader = Coil.imageLoader(context)
            val request= ImageRequest.Builder(context)
                .data(uri)
                .target(this)
                .build()
            imageLoader.enqueue(request)
        }

        binding.btnUseImage.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_FREE, isSample)
            bundle.putParcelable(KEY_DATA, uri)
            // Results go to the activity's fragment manager, so the receiving listener must be
            // registered there and not on a parent fragment's manager.
            requireActivity().supportFragmentManager.setFragmentResult(
                KEY_CHOICE,
                bundle)
            dismissAllowingStateLoss()
        }

        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }

        binding.btnRetake.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_FREE, false)
            requireActivity().supportFragmentManager.setFragmentResult(KEY_RETAKE, bundle)
            dismissAllowingStateLoss()
        }
    }
}
