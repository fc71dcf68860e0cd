/*
 * Shows a full-screen dialog after an image has been saved: the saved image, its pixel and file
 * size, buttons whose clicks go to caller-supplied callbacks, and a grid of up to eight other
 * enabled tools from remote config. The caller sets the callback, imageUri, imageSize and services
 * fields before the view is created, since onViewCreated reads them once. onCreateView builds the
 * binding by hand, onViewCreated wires it, and onDestroyView clears it, so later accesses go
 * through null checks. Tapping a tool cell passes its key to onActionClick.
 */
package app.popup

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings
import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import app.ui.epoxy.ServiceEpoxyModel
import app.ui.epoxy.ServiceViewStyle
import app.ui.plans.PlanHeaderModel
import app.viewbinding.RemoveBackgroundBinding
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.imageview.ShapeableImageView
import grid.ServiceGridDecoration
import java.io.FileNotFoundException
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import ixvelio.app.remove.R
import v4.SpanSizeProvider

class SaveFinishDialogFragment : DialogFragment() {

    @JvmField var onCloseClick: (() -> Unit)? = null
    @JvmField var onSaveClick: (() -> Unit)? = null
    @JvmField var onShareClick: (() -> Unit)? = null
    @JvmField var onCancelCallback: (() -> Unit)? = null
    @JvmField var onActionClick: ((Any?) -> Unit)? = null
    @JvmField var imageUri: Uri? = null
    @JvmField var imageSize: Pair<Int, Int>? = null
    /**
     * Keys of tools to leave out of the suggestion grid; null leaves none out.
     */
    @JvmField var services: Set<Any>? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: RemoveBackgroundBinding? = null

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Both the grid layout manager and the decoration receive this count, so cell spans are
         * measured in twelfths of a row.
         */
        private const val RECYCLER_VIEW_COLUMN_COUNT = 12
    }

    /**
     * Adds one cell for a tool to the controller, with its id built from the tool key so Epoxy can
     * tell cells apart across model rebuilds.
     */
    fun EpoxyController.addServiceModel(
        service: PlanHeaderModel,
        spanSize: Int,
        style: ServiceViewStyle
    ) {
        ServiceEpoxyModel().apply {
            id("ServiceView", service.key)
            this.service = service
            this.style = style
            // The tool's key goes to the action handler (applyTool's keys).
            clickListener = View.OnClickListener {
                onActionClick?.invoke(service.key)
            }
            spanSizeOverride(SpanSizeProvider(spanSize, 2))
        }.addTo(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_save_finish, container, false)

        // Tìm view con bắt buộc, báo lỗi với tên của id đầu tiên bị thiếu
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
                )

        val adView = findRequiredView<FrameLayout>(R.id.adView)
        val btnClose = findRequiredView<ImageView>(R.id.btnClose)
        val btnHome = findRequiredView<ImageView>(R.id.btnHome)
        val rootLayout = rootView as LinearLayout
        val contentLayout = findRequiredView<ConstraintLayout>(R.id.content_layout)
        val imgNew = findRequiredView<ImageView>(R.id.imgNew)
        val imgResult = findRequiredView<ShapeableImageView>(R.id.imgResult)
        val imgSave = findRequiredView<ImageView>(R.id.imgSave)
        val ivAction = findRequiredView<AppCompatImageView>(R.id.ivAction)
        val rvServices = findRequiredView<EpoxyRecyclerView>(R.id.rvServices)
        val statusBar = findRequiredView<View>(R.id.status_bar)
        val tvAction = findRequiredView<TextView>(R.id.tvAction)
        val tvNewImage = findRequiredView<TextView>(R.id.tvNewImage)
        val tvOutputSize = findRequiredView<TextView>(R.id.tvOutputSize)
        val tvSave = findRequiredView<TextView>(R.id.tvSave)
        val tvShare = findRequiredView<TextView>(R.id.tvShare)
        val unlockPro = findRequiredView<LinearLayout>(R.id.unlock_pro)
        val vBottom = findRequiredView<LinearLayout>(R.id.vBottom)
        val vNew = findRequiredView<LinearLayout>(R.id.vNew)
        val viewDivider = findRequiredView<View>(R.id.viewDivider)

        // rootLayout fills two constructor slots, once as the root and once as one of the named
        // views.
        binding = RemoveBackgroundBinding(
            rootLayout, adView, btnClose, btnHome, rootLayout, contentLayout, imgNew,
            imgResult, imgSave, ivAction, rvServices, statusBar, tvAction, tvNewImage,
            tvOutputSize, tvSave, tvShare, unlockPro, vBottom, vNew, viewDivider
        )

        // Trả về root view
        return rootLayout
    }

    /**
     * Only cancellation, such as a back press or outside tap, reaches onCancelCallback; closing
     * through dismiss() does not.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelCallback?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the window is stretched to
        // fill the whole screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Nền trong suốt
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Letting the window draw system bar backgrounds is needed for the status bar colour set
        // next to take effect.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        dialog
            ?.window
            ?.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding?.let { binding ->
            binding.progressView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or // Giữ bố cục ổn định
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // Cho nội dung vẽ dưới status bar

            // The insets listener sizes the status bar spacer and the bottom margin from the real
            // window insets.
            binding.progressView.setOnApplyWindowInsetsListener(StatusBarInsetsListener(binding))
        }
        binding?.previewImage?.setOnClickListener {
            onCloseClick?.let { it() }
        }
        binding?.toolPanel?.setOnClickListener {
            onCloseClick?.let { it() }
        }

        // As BaseToolActivity hands them on, onShareClick goes home and onSaveClick shares.
        binding?.hintText?.setOnClickListener {
            onShareClick?.let { it() }
        }
        binding?.closeButton?.setOnClickListener {
            onSaveClick?.let { it() }
        }
        binding?.footerView?.setOnClickListener {
            onCloseClick?.let { it() }
        }
        // Builds the suggestion list from enabled tools not already in services, keeping one per
        // key and at most eight, in remote-config order. An empty result leaves the grid
        // untouched.
        RemoteConfigs.imageConfigLazy.value
            .asSequence()
            .filter { it.enabled }
            .filter { services?.contains(it.key) != true }
            .distinctBy { it.key }
            .take(8)
            .toList()
            .let { services ->
                if (services.isNotEmpty()) {
                    (binding?.overlayContainer as? EpoxyRecyclerView)?.apply {
                        layoutManager = GridLayoutManager(requireContext(),
                            RECYCLER_VIEW_COLUMN_COUNT)
                        // The grid's models come from ServiceGridDecoration, given the tool list,
                        // the column count and this fragment.
                        withModels(
                            ServiceGridDecoration(
                                services,
                                RECYCLER_VIEW_COLUMN_COUNT,
                                this@SaveFinishDialogFragment,
                                3))
                    }
                    binding?.bottomPanel?.isVisible = services.size == 2
                }
            }
        binding?.apply {
            // Without an imageUri, neither the preview nor the size text is filled in.
            imageUri?.let { uri ->
                zoomOutButton.load(uri)

                subtitleText.text = getString(
                    R.string.popup_saved_image_output_format,
                    "%dx%d".format(imageSize?.first ?: 0, imageSize?.second ?: 0),
                    uri.fileSize())


            }

            footerView.isGone = PrefsHelper.runBlockingTrue()

            maskImage.setOnClickListener {
                onShareClick?.let { it() }
            }
        }
    }

    // Kích thước file dễ đọc, "0" nếu không xác định được
    private fun Uri.fileSize(): String {
        val contentResolver = requireContext().contentResolver
        // Reads the length from an asset descriptor first; a missing file gives null here and so a
        // length of -1.
        val descriptor = try {
            contentResolver.openAssetFileDescriptor(this, "r")
        } catch (e: FileNotFoundException) {
            null
        }
        // use closes the descriptor after reading, and AssetFileDescriptor reports -1 when the
        // provider does not know the length.
        var length = descriptor?.use { it.length } ?: -1L
        if (length == -1L) {
            var size = -1L
            // Only content URIs get the fallback query on the _size column; file and other schemes
            // keep -1.
            if (scheme == "content") {
                contentResolver.query(this, arrayOf("_size"), null, null, null)?.use { cursor ->
                    val columnIndex = cursor.getColumnIndex("_size")
                    if (columnIndex != -1) {
                        // Reads the first row only; on an empty cursor getLong throws, and the
                        // catch keeps size at -1.
                        cursor.moveToFirst()
                        try {
                            size = cursor.getLong(columnIndex)
                        } catch (e: Throwable) {
                            // Giữ -1 nếu không đọc được kích thước
                        }
                    }
                }
            }
            length = size
        }
        // Zero and unknown sizes both come out as "0" with no unit.
        if (length <= 0L) {
            return "0"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // Picks the unit by powers of 1024: 1,536 bytes gives log10(1536)/log10(1024) ≈ 1.06,
        // truncated to 1, so 1536/1024 = 1.5 and the text is "1.5 KB"; 500 bytes gives group 0 and
        // "500 B".
        val digitGroups = (log10(length.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(length / 1024.0.pow(digitGroups)) + " " + units[digitGroups]
    }
}
