/*
 * Editor for picking and trimming a video before enhancement. A video arrives either as the
 * intent's data Uri or from the chooser launcher, and is loaded into the view model inside
 * lifecycleScope. applyMaxDuration limits the trimmer selection by premium status and remote
 * config; it runs on setup and again whenever the first launcher returns. The action button calls
 * startProcessing, which exports the trimmed video through the view model, one job at a time.
 * onCreate also counts how often the duration tooltip has been shown to free users.
 */
package ixvelio.app.remove.screen.video.enhance

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import app.fragment.BaseToolActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.VideoEnhancerEditorBinding
import app.editor.util.orFalse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.VideoEnhancerConfig
import app.ui.components.setDebouncedClickListener
import videoenhance.EnhanceEditorViewModel
import java.util.concurrent.TimeUnit

class VideoEnhancerEditorActivity : BaseToolActivity() {

    // region Delegates

    val binding: VideoEnhancerEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        VideoEnhancerEditorBinding.inflate(layoutInflater)
    }

    private val editorViewModel: EnhanceEditorViewModel by viewModel()
    override fun getToolViewModel(): EnhanceEditorViewModel = editorViewModel

    private val eventTracker: AnalyticsTracker by inject()

    // endregion

    // region JobHolder
    private var loadJob: Job? = null
    // endregion

    // region Initial Intent Flag
    companion object {
        private const val INITIAL_STATE = 0
    }
    // endregion

    // region Launchers
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any return re-reads premium status and config and resets the trimmer selection.
        applyMaxDuration()
    }
    /** The enhancer screen is started through this launcher (ExportTrimmedVideo); coming back re-applies the duration limit. */
    val enhanceLauncher get() = launcher
    private val launcherChooseImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled chooser, or a result without a data Uri, is ignored.
        val uri = it.data?.data ?: return@registerForActivityResult
        lifecycleScope.launch {
            toolViewModel.loadVideo(this@VideoEnhancerEditorActivity, uri)
        }
    }
    // endregion

    override fun onBeforeSetup() {
        applyMaxDuration()
        //close
        binding.icClose.setDebouncedClickListener { finish() }
        // start processing
        binding.actionButton.setDebouncedClickListener {
            startProcessing()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Stores 2 under VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS on every creation. This helper
        // takes the value before the key.
        PrefsHelper.putIntPref(IxveLioApplication.instance, 2, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS")
        // Check if we were launched with a video URI from intent
        val videoUri = intent.data
        if (videoUri != null) {
            lifecycleScope.launch {
                toolViewModel.loadVideo(this@VideoEnhancerEditorActivity, videoUri)
            }
        }
        val bundle = Bundle()
        Firebase.analytics.logEvent("ENHANCE_VIDEO_LAUNCH", bundle)
        val tooltipShownCount = PrefsHelper.getIntPref(IxveLioApplication.instance, "KEY_VIDEO_ENHANCER_TOOLTIP")
        val timeShowTooltip = RemoteConfigs.getVideoEnhancerConfig().timeShowTooltip
        // An unset remote value falls back to 3. A free user who has seen the tooltip twice gets
        // it once more (2 < 3); one at 3 does not.
        val shouldShowTooltip = tooltipShownCount < (timeShowTooltip ?: 3)
        // The duration tooltip is only shown to free users, a limited number of times
        if (!PrefsHelper.isPremium() && shouldShowTooltip) {
            binding.trimmerView.showTooltip = true
            // The count is read again from prefs and increased by one for each creation that shows
            // the tooltip.
            val newCount = PrefsHelper.getIntPref(IxveLioApplication.instance, "KEY_VIDEO_ENHANCER_TOOLTIP") + 1
            PrefsHelper.putIntPref(IxveLioApplication.instance, newCount, "KEY_VIDEO_ENHANCER_TOOLTIP")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.trimmerView.resetPlayer()
    }

    override fun onPause() {
        super.onPause()
        binding.trimmerView.pausePlayer()
    }

    fun applyMaxDuration() {
        val isPro = PrefsHelper.isPremium()
        val config: VideoEnhancerConfig = RemoteConfigs.getVideoEnhancerConfig()
        // Premium and free users get separate limits from the same config.
        val maxSeconds = if (isPro) config.proMaxDuration else config.freeMaxDuration
        val maxSeconds2 = (maxSeconds ?: 15)
        // Converts seconds to milliseconds: the 15-second fallback becomes 15000 ms.
        binding.trimmerView.maxSelectionDuration = TimeUnit.MILLISECONDS.convert(
            maxSeconds2.toLong(), TimeUnit.SECONDS
        )
        // The tooltip text divides the millisecond limit back into seconds, e.g. 15000 / 1000 =
        // 15.
        binding.trimmerView.binding.tooltipText.text = binding.trimmerView.context.getString(
            R.string.tooltip_enhance_video_duaration_limited,
            binding.trimmerView.maxSelectionDuration / 1000
        )
        // The selection is reset after the limit changes.
        binding.trimmerView.resetSelection()
        binding.proView.setPro(isPro)
    }

    fun startProcessing() {
        // orFalse treats a null job as not active, so the first tap always proceeds. Taps during
        // an active export return here.
        if (loadJob?.isActive.orFalse()) return

        toolViewModel.setLoading(false)
        // The job is kept so later taps can check it. Because it runs in lifecycleScope, it ends
        // with the activity.
        loadJob = lifecycleScope.launch {
            toolViewModel.exportTrimmedVideo(this@VideoEnhancerEditorActivity)
        }
    }
}
