/*
 * A full-screen, non-cancelable dialog that shows an enhance task's upload and processing
 * progress. onViewCreated starts collecting the view model's taskFlow, then seeds taskState with
 * the task passed in the arguments. It asks for a messaging token only while the task has no id
 * yet. Each emitted task updates the title, the button label and the percentage. A completed or
 * failed task is returned as a fragment result under TAG with the key "data", and the dialog then
 * dismisses itself.
 */
package app.savevideo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.DialogFragment
import app.fragment.SubscriptionViewModel
import app.ui.components.setDebouncedClickListener
import flow.collectWithLifecycle
import app.utils.ArgumentDelegate
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.FragmentEnhanceVideoUploadingBinding
import ixvelio.app.remove.network.model.EnhanceVideoTask
import app.norvitra.SnapNavigator

class VideoEnhancerUploadDialogFragment : DialogFragment() {

    /**
     * Read from the "video_task" argument; onViewCreated requires it to be non-null and throws
     * otherwise.
     */
    private val inputTask: EnhanceVideoTask? by ArgumentDelegate("video_task", null)

    private lateinit var binding: FragmentEnhanceVideoUploadingBinding
    private val viewModel: EnhanceVideoViewModel by viewModel()

    /**
     * Exposes the enhance view model through the SubscriptionViewModel type.
     */
    fun provideViewModel(): SubscriptionViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEnhanceVideoUploadingBinding.inflate(inflater)
        isCancelable = false
        return binding.root
    }

    fun observeViewModel() {
        viewModel.taskFlow.collectWithLifecycle(viewLifecycleOwner) { videoTask ->
            binding.tvTitle.text = getString(
                if (videoTask.isVideoUploaded) R.string.video_enhancer_ai_processing_title else
                    R.string.uploading_video
            )
            binding.btnAction.text = getString(
                if (videoTask.isVideoUploaded) R.string.common_view_later else
                    R.string.common_cancel
            )

            // Completion is checked first. A task that is neither completed nor failed only
            // updates the percentage text, so a progress of 5 shows "5%".
            when {
                videoTask.isCompleted -> setFragmentResult(
                    TAG,
                    bundleOf(
                        "data" to videoTask
                    )
                ).also {
                    dismissAllowingStateLoss()
                }

                !videoTask.isFailedAITask -> binding.tvProgress.text = "${videoTask.progress}%"

                else -> setFragmentResult(
                    TAG,
                    bundleOf(
                        "data" to videoTask
                    )
                ).also {
                    dismissAllowingStateLoss()
                }
            }
        }

    }

    override fun getTheme(): Int = R.style.DimBackgroundDialog

    /**
     * Returns an ImagePickerListener built with the same dim theme that getTheme reports.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ImagePickerListener(requireContext(), R.style.DimBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // Stretches the window to full screen once the dialog has started; this is skipped when no
        // dialog exists.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is set up before taskState is seeded with the argument task.
        observeViewModel()
        val task = requireNotNull(inputTask)
        viewModel.taskState.update { task }

        val taskState = viewModel.taskState.value
        // The messaging token is only requested while no task id has been assigned yet
        if (!taskState.isCompleted && taskState.taskId.isBlank()) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(viewModel::setToken)
        }

        binding.btnAction.setDebouncedClickListener {
            // The action depends on the label that observeViewModel last set: cancel while
            // uploading, view later once uploaded.
            if (binding.btnAction.text == getString(R.string.common_cancel))
                lifecycleScope.launch {
                    // The cancellation finishes before the activity is closed.
                    viewModel.cancelEnhanceWork()
                    requireActivity().finish()
                } else
                SnapNavigator.openHome(requireContext())
        }

        Firebase.analytics.logEvent("VIDEO_ENHANCER_UPLOAD_LAUNCH", Bundle())
    }


    companion object {
        /**
         * Also serves as the fragment result request key, so listeners must use this same string.
         */
        private const val TAG = "VideoEnhancerUploadDialogFragment"
    }
}
