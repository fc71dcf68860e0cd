/*
 * Result screen for the video enhancement task passed in the KEY_TASK intent extra. onCreate
 * stores the task in the view model, downloads the result video if needed, labels the quality and
 * calls startEnhancement. The onBeforeSetup and onSetupComplete hooks wire the buttons and bind
 * view model flows to the player, the save button and the saved-result sheet. startEnhancement
 * polls for the result of a completed task. For an unfinished task it cancels running work and
 * opens an upload dialog, whose fragment result replaces the task and re-enters startEnhancement
 * once the task is completed. Retry, reload, container and stop error states also lead back to
 * startEnhancement.
 */
package ixvelio.app.remove.screen.video.enhance

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import app.fragment.BaseToolActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.VideoEnhancerBinding
import errorstate.EnhanceReloadState
import errorstate.EnhanceRetryState
import errors.ErrorState
import app.editor.util.isNetworkAvailable
import flow.collectWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import app.ui.components.setDebouncedClickListener
import videoenhance.ContainerAction
import videoenhance.EnhanceStopAction
import videoenhance.EnhanceVideoViewModel
import app.savevideo.VideoEnhancerUploadDialogFragment

class VideoEnhancerActivity : BaseToolActivity() {

    // region Delegates
    val binding: VideoEnhancerBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The binding is inflated on first access, which onCreate triggers through setContentView.
        // The unsynchronized lazy assumes it is only read from the main thread.
        VideoEnhancerBinding.inflate(layoutInflater)
    }

    private val enhanceViewModel: EnhanceVideoViewModel by viewModel()
    /**
     * Exposes the injected view model as the tool view model; every call in this class reaches it
     * through toolViewModel.
     */
    override fun getToolViewModel(): EnhanceVideoViewModel = enhanceViewModel

    private val eventTracker: AnalyticsTracker by inject()
    // endregion

    var pendingAction: (() -> Unit)? = null

    /** The rewarded-ad gate the tier choice runs the locked action through (PhotoPickerLauncher). */
    @JvmField val sharedViewModelLazy: Lazy<app.history.HistoryManager> = lazy { app.history.HistoryManager() }

    // region Initial State
    companion object {
        private const val INITIAL_STATE = 0
    }
    // endregion

    // region Activity Result Launcher
    @JvmField val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Returning from the launched activity re-runs the enhancement check, whatever the
            // result code.
            startEnhancement()
        }
    // endregion

    override fun onSetupComplete() {
        toolViewModel.resultFlow.collectWithLifecycle(this) { result ->
            binding.videoView.setVideo(result)
        }
        toolViewModel.taskFlow.collectWithLifecycle(this) { task ->
            binding.resultButton.isEnabled = task.isResultVideoDownloaded
        }
        toolViewModel.uiState.map { it.isLoadingVideo }.distinctUntilChanged().collectWithLifecycle(
            this
        ) { isLoading ->
            binding.videoView.isVisible = !isLoading
        }
        // A video saved to the gallery opens the saved-video sheet (share, home, new video).
        toolViewModel.savedFlow.collectWithLifecycle(this) { uri ->
            app.savevideo.SaveResultBottomSheetFragment().apply { arguments = Bundle().apply { putParcelable("data", uri) } }
                .show(supportFragmentManager, null)
        }
    }

    override fun onBeforeSetup() {
        binding.also { b ->
            //close
            b.icClose.setDebouncedClickListener {
                finish()
            }
            //save
            b.resultButton.setOnClick {
                toolViewModel.saveVideo()
            }

            //video view
            b.videoView.setLoadVideoCompleteListener {
                // The check makes onResultVideoLoaded run only while the loading state is still
                // set, so later load-complete callbacks do nothing.
                if (toolViewModel.uiState.value.isLoadingVideo) {
                    toolViewModel.onResultVideoLoaded()
                }
            }
        }
    }

    fun startEnhancement() {
        // When offline, a retry error is posted instead of contacting the server. handleCloseState
        // maps that state back to startEnhancement when the error is closed.
        if (!isNetworkAvailable(this)) {
            toolViewModel.postError(EnhanceRetryState())
            return
        }
        val task = toolViewModel.taskFlow.value
        if (task.isCompleted) {
            // A completed task only needs its result fetched.
            toolViewModel.pollResult()
        } else {
            // Any running enhancement is cancelled before the upload dialog opens with the current
            // task under "video_task".
            toolViewModel.cancelEnhancement()
            val uploadDialog = VideoEnhancerUploadDialogFragment()
            uploadDialog.arguments = android.os.Bundle().apply { putParcelable("video_task", task) }
            // The listener is keyed by the dialog's result name and tied to this activity's
            // lifecycle. Each result must carry a non-null "data" parcelable, which replaces the
            // task. Only a completed task triggers another startEnhancement, which then takes the
            // polling branch.
            supportFragmentManager.setFragmentResultListener(
                "VideoEnhancerUploadDialogFragment",
                this
            ) { _, result -> toolViewModel.updateTask(result.getParcelable("data")!!); if (toolViewModel.taskFlow.value.isCompleted) startEnhancement() }
            uploadDialog.show(supportFragmentManager, null)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val bundle = Bundle()
        Firebase.analytics.logEvent("VIDEO_ENHANCER_RESULT_CLICK_BACK", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing KEY_TASK extra fails in requireNotNull, and a parcelable of another type fails
        // on the cast.
        val task = requireNotNull(intent.getParcelableExtra<Parcelable>("KEY_TASK")) as EnhanceVideoTask
        if (!task.isResultVideoDownloaded) {
            // The download runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                toolViewModel.downloadResultVideo(this@VideoEnhancerActivity, task)
            }
        }
        // The task must be stored before startEnhancement reads taskFlow.value at the end of
        // onCreate.
        toolViewModel.updateTask(task)
        val quality = task.quality
        // Only "FHD" and "2K" set a label and an icon; any other quality keeps the layout's
        // defaults.
        if (quality == "FHD") {
            binding.qualityText.text = getString(R.string.common_fhd_quality)
            binding.qualityView.setQualityIcon(R.drawable.ic_hd_black_24dp)
        } else if (quality == "2K") {
            binding.qualityText.text = getString(R.string.common_2k_quality)
            binding.qualityView.setQualityIcon(R.drawable.ic_enhance_video_2k_black_24dp)
        }

        binding.qualityView.setOnOptionChangeListener { _, selectedQuality ->
            toolViewModel.changeQuality(selectedQuality)
        }
        startEnhancement()
        val bundle = Bundle()
        Firebase.analytics.logEvent("VIDEO_ENHANCER_RESULT_LAUNCH", bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.release()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun handleCloseState(errorState: ErrorState) {
        when (errorState) {
            is EnhanceRetryState, is EnhanceReloadState, is ContainerAction, is EnhanceStopAction -> {
                startEnhancement()
            }

            else -> super.handleCloseState(errorState)
        }
    }

    override fun handleNoopState(errorState: ErrorState) {
        // Any no-op state closes this screen.
        finish()
    }
}
