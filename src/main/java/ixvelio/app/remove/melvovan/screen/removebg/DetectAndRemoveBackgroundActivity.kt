/*
 * Screen that runs background removal on the image URI from its launching intent, and closes when
 * no URI is given. The controller's uiState and resultFlow are each collected through an
 * ActivityCallback, tagged 1 and 2. Retryable errors restart the same request, while any no-op
 * state closes the screen.
 */
package ixvelio.app.remove.melvovan.screen.removebg

import analytics.AnalyticsLogger
import androidx.activity.enableEdgeToEdge
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.fragment.BaseToolActivity
import app.fragment.SubscriptionViewModel
import app.removebg.pipeline.RemoveBgController
import app.removebg.pipeline.RemoveBgError
import app.ui.components.launchWhenCreated
import app.ui.components.setDebouncedClickListener
import app.ui2.IxveLioHelpers
import app.viewbinding.DetectAndRemoveBackgroundBinding as PromoCardBinding
import errors.ErrorState as PassportErrorState
import state.PassportMakerState
import errors.NetworkError as PassportNetworkError
import tracking.ModuleHolder
import tracking.buildLaunchKey
import app.monetization.PremiumGate
import app.removebg.pipeline.ActivityCallback

class DetectAndRemoveBackgroundActivity : BaseToolActivity() {
    val binding: PromoCardBinding by lazy(LazyThreadSafetyMode.NONE) {
        PromoCardBinding.inflate(layoutInflater)
    }

    private val viewModel: RemoveBgController by lazy(LazyThreadSafetyMode.NONE) {
        // ViewModelProvider scopes the controller to this activity, so the same instance survives
        // configuration changes; getToolViewModel hands it to the base tool screen.
        ViewModelProvider(this)[RemoveBgController::class.java]
    }

    override fun getToolViewModel(): SubscriptionViewModel? {
        return viewModel
    }

    private val analytics = ModuleHolder

    /** Whether a free user sees the full-screen ad before the cut-out goes back (ActivityCallback). */
    val helper: Lazy<PremiumGate> = lazy { PremiumGate() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()
        binding.tvCancel.setDebouncedClickListener {
            finish()
        }
        // Both collectors are started before removeBackground is requested.
        viewModel.uiState.launchWhenCreated(this, ActivityCallback(this, 1))

        viewModel.resultFlow.launchWhenCreated(this, ActivityCallback(this, 2))
        startRemovingBackground()
        IxveLioHelpers.buildLaunchKey(analytics).launch()
    }

    private fun startRemovingBackground() {
        // The URI is read on every call, so a retry sends the same image again; a missing URI
        // closes the screen.
        intent.data?.let { uri ->
            viewModel.removeBackground(uri)
        } ?: run {
            finish()
        }
    }

    override fun handleCloseState(errorState: PassportErrorState) {
        // Network errors, PassportMakerState and RemoveBgError count as retryable: an analytics
        // event with an empty bundle is logged and removal runs again. All other states go to the
        // base handling.
        if (errorState is PassportNetworkError || errorState is PassportMakerState || errorState is RemoveBgError) {
            val bundle = Bundle()
            AnalyticsLogger.getInstance().logEvent("SNAP_BG_REMOVE_BACKGROUND_CLICK_RETRY", bundle)
            startRemovingBackground()
        } else {
            super.handleCloseState(errorState)
        }
    }

    override fun handleNoopState(errorState: PassportErrorState) {
        finish()
    }
}
