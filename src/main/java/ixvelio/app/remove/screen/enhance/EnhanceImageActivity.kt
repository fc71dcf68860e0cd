package ixvelio.app.remove.screen.enhance

import analytics.AnalyticsLogger
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.core.AppContextProvider
import app.enhance2.EnhanceClickListener
import enhancement.FacesListener
import app.enhance2.TutorialInflateListener
import app.viewbinding.EnhanceBinding
import app.viewbinding.ProcessingOverlayBinding
import app.work.setStatusBarAppearance
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import app.core2.PrefsHelper
import app.enhance2.EnhanceState
import app.enhance2.EnhanceViewModel
import app.fragment.BaseToolActivity
import app.popup.DailyLimitSheet
import app.popup.SelectTierSheet
import app.ui2.flowCollect
import errors.ErrorEvent
import ext.showSavedResult
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.ApiError

/**
 * The enhance screen: the picked photo above its enhanced result (scaled up and sharpened by the
 * backend); save passes the premium, daily-limit and unlock checks first.
 */
class EnhanceImageActivity : BaseToolActivity(), app.popup.SelectTierListener, FacesListener {
    companion object {
        const val STABLE = 0
    }

    val viewModel: EnhanceViewModel by viewModel()

    override fun getToolViewModel(): EnhanceViewModel = viewModel

    val enhanceViewModel: EnhanceViewModel get() = viewModel

    /** The faces list under the image: the whole image, then each face found. */
    lateinit var faceController: FacesController

    /** Set when the select-tier sheet unlocks this photo's save. */
    var isUnlocked = false

    /** The screen's views (the zoom buttons, models, unlock banner and the tutorial's stub). */
    @JvmField var binding: EnhanceBinding? = null

    /** The tutorial overlay, once its stub is inflated. */
    @JvmField var tutorialBinding: ProcessingOverlayBinding? = null

    /** Opens the plan screen (4x zoom, locked faces); the result changes nothing here. */
    @JvmField val premiumLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult()) {}

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val root = layoutInflater.inflate(R.layout.activity_enhance_image, null)
        setContentView(root)
        binding = EnhanceBinding.bind(root).apply {
            btnZoom2x.setOnClickListener(EnhanceClickListener(this@EnhanceImageActivity, 1))
            btnZoom4x.setOnClickListener(EnhanceClickListener(this@EnhanceImageActivity, 2))
            vUnlockPro.setOnClickListener(EnhanceClickListener(this@EnhanceImageActivity, 3))
            faceController = FacesController(this@EnhanceImageActivity).also { it.listener = this@EnhanceImageActivity }
            facesList.setController(faceController)
        }
        findViewById<Button>(R.id.enhance_save).setOnClickListener { onSaveClick() }
        viewModel.state.flowCollect(this) { render(it) }
    }

    /**
     * Once a result is loaded, the tutorial overlay until both of its steps were seen (the loaded
     * case of UiStateHandler, which waits in pending/ for the faces list).
     */
    private fun showTutorialOnce() {
        val app = AppContextProvider.getAppContext()
        if (PrefsHelper.getBooleanPref(app, "SHOWN_ENHANCE_SLIDER_TUTORIAL", false) &&
            PrefsHelper.getBooleanPref(app, "SHOWN_ENHANCE_MODELS_TUTORIAL", false)) return
        binding!!.tutorialStub.setOnInflateListener(TutorialInflateListener(this))
        if (tutorialBinding == null) binding!!.tutorialStub.inflate()
    }

    /** The tutorial's second step: the model labels spotlighted; any tap on them closes it. */
    fun showModelsTutorial() {
        val overlay = tutorialBinding ?: return
        overlay.footerGroup.isVisible = false
        overlay.contentGroup.isVisible = true
        overlay.hintText.setText(R.string.enhance_tutorial_models)
        overlay.rootView.setOnClickListener(EnhanceClickListener(this, -1))
        overlay.statusText.setOnClickListener(EnhanceClickListener(this, 7))
        overlay.subtitleText.setOnClickListener(EnhanceClickListener(this, 8))
        overlay.titleText.setOnClickListener(EnhanceClickListener(this, 9))
        overlay.actionButton.setOnClickListener(EnhanceClickListener(this, 10))
        PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "SHOWN_ENHANCE_MODELS_TUTORIAL", true)
        AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_LAUNCH", Bundle())
    }

    /** Closes the tutorial overlay and gives the status bar back its colour. */
    fun dismissTutorial() {
        tutorialBinding?.rootView?.isVisible = false
        setStatusBarAppearance(R.color.white, true)
    }

    private fun onSaveClick() = when {
        PrefsHelper.runBlockingTrue() -> viewModel.saveImage()
        viewModel.isLimitReached("enhance_image") -> DailyLimitSheet.show(supportFragmentManager, "enhance_image")
        isUnlocked -> viewModel.saveImage()
        else -> SelectTierSheet.show(supportFragmentManager, "enhance_image") { isUnlocked = true; viewModel.saveImage() }
    }

    private fun render(state: EnhanceState) {
        if (!state.isLoading && state.outputPath != null) showTutorialOnce()
        findViewById<ProgressBar>(R.id.enhance_loading).isVisible = state.isLoading
        findViewById<ImageView>(R.id.enhance_before).setImageBitmap(BitmapFactory.decodeFile(state.inputPath))
        val face = state.selectedFace?.let { state.faces.getOrNull(it)?.thumbnail }
        findViewById<ImageView>(R.id.enhance_after).setImageBitmap(face ?: state.outputPath?.let { BitmapFactory.decodeFile(it) })
        if (faceController.additionalFaces != state.faces) {
            faceController.originalImage = state.outputPath?.takeIf { state.faces.isNotEmpty() }
            faceController.additionalFaces = state.faces
            faceController.requestModelBuild()
        }
        findViewById<Button>(R.id.enhance_save).isEnabled = state.outputPath != null
        state.saved?.let { saved ->
            viewModel.state.update { it.copy(saved = null) }
            showSavedResult(saved)
        }
    }

    /** A failed enhance's popup, mapped from its error code. */
    override fun handleEvent(event: ErrorEvent) {
        if (event is ApiError) showErrorDialog(event.errorType, event.message) { event.retryAction?.retry() }
    }

    /** The save's tier sheet: Full HD is a rewarded ad that unlocks this save, 2K the premium plans. */
    override fun onTierSelected(tier: app.popup.Tier) = onSaveTierSelected(tier, "enhance_image")
}
