/*
 * Removes the background from one photo for one template, both taken from the launching intent,
 * and shows an inline scan animation while the view model works. Button clicks and view-model
 * state changes are each passed to NorviTraClickHandler with an integer code. startProcessing
 * re-reads the intent each time it runs: at creation, on retryEvent, and on network or server
 * errors. A removedImageUri emission returns that uri with RESULT_OK and finishes, which makes the
 * home activity finish too.
 */
package ixvelio.app.remove.norvitra.screen.removebg

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.fragment.BaseToolActivity
import app.norvitra.NorviTraClickHandler
import ads.InterstitialAdManager
import org.koin.android.ext.android.inject
import base.BaseViewModel
import androidx.activity.enableEdgeToEdge
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import databinding.ActivityPassportLoadingResultBinding
import errors.ErrorState
import errors.NetworkError
import errors.ServerError
import flow.collectWithLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import passportremovebg.NorviTraRemoveBackgroundViewModel
import ixvelio.app.remove.norvitra.data.PassportTemplate
import app.ui.components.setDebouncedClickListener

class NorviTraRemoveBackgroundActivity : BaseToolActivity() {
    /**
     * Unsynchronized lazy; it is first built by setContentView in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPassportLoadingResultBinding.inflate(layoutInflater)
    }
    override fun getToolViewModel(): BaseViewModel = viewModel

    /** The interstitial the click handler may show before handing the cut-out back. */
    val secondaryLazy: Lazy<InterstitialAdManager> = inject()

    private val viewModel: NorviTraRemoveBackgroundViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        enableEdgeToEdge()

        // Cancel and "choose other image" both finish without RESULT_OK, so the home screen stays
        // open.
        binding.tvCancel.setDebouncedClickListener {
            NorviTraClickHandler(this, 3).invoke(it)
        }
        binding.tryAgain.setDebouncedClickListener {
            NorviTraClickHandler(this, 4).invoke(it)
        }

        binding.chooseOtherImage.setDebouncedClickListener {
            NorviTraClickHandler(this, 5).invoke(it)
        }

        binding.readGuideLine.setDebouncedClickListener {
            NorviTraClickHandler(this, 6).invoke(it)
        }
        startProcessing()
        Firebase.analytics.logEvent("PASSPORT_MAKER_REMOVE_BG_LAUNCH", Bundle())
    }

    /**
     * Collectors are bound to this activity's lifecycle.
     */
    override fun onSetupComplete() {
        // The scan preview (the upload, then the cut-out) and the error links follow the view model.
        viewModel.imageState.collectWithLifecycle(this) { NorviTraClickHandler(this, 0).invoke(it) }
        viewModel.errorVisible.collectWithLifecycle(this) { NorviTraClickHandler(this, 2).invoke(it) }
        viewModel.removedImageUri.collectWithLifecycle(this) { uri ->
            setResult(RESULT_OK, Intent().setData(uri))
            finish()
        }
        viewModel.closeEvent.collectWithLifecycle(this) {
            finish()
        }
        viewModel.retryEvent.collectWithLifecycle(this) {
            startProcessing()
        }
    }

    override fun handleCloseState(errorState: ErrorState) {
        when (errorState) {
            is NetworkError, is ServerError -> {
                Firebase.analytics.logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_RETRY", Bundle())
                this.startProcessing()
            }

            else -> {
                super.handleCloseState(errorState)
            }
        }
    }

    override fun handleNoopState(errorState: ErrorState) {
        // Closes without setting a result, so the home screen stays open.
        finish()
    }

    fun startProcessing() {
        val uri = intent.data
        // The "template" extra is required, and this throws without it; openRemoveBackground
        // always supplies it.
        val template = intent.getParcelableExtra<PassportTemplate>("template")!!
        viewModel.setShowLoading(true)
        // Cleared before each attempt so a retry hides the previous error.
        viewModel.errorVisible.value = false
        if (uri == null) {
            // With no photo, the error shows at once and no removal is started.
            viewModel.errorVisible.value = true
            viewModel.handleError()
        } else {
            // Launched in the view model's scope, so the work is not cancelled when the activity
            // is recreated.
            viewModel.viewModelScope.launch {
                viewModel.removeBackground(uri, template)
            }
        }
    }

    /**
     * Ignores the title and the cancelable flag; it shows the inline scan views instead of a
     * dialog.
     */
    override fun showLoadingDialog(withTitle: String, cancelable: Boolean) {
        binding.lottieScan.visibility = View.VISIBLE
        binding.layoutLoading.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        binding.lottieScan.visibility = View.GONE
        // The loading layout is INVISIBLE rather than GONE, so it keeps its space in the layout.
        binding.layoutLoading.visibility = View.INVISIBLE
    }

}
