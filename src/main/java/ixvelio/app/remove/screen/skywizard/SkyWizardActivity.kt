package ixvelio.app.remove.screen.skywizard

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.material.slider.Slider
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.fragment.BaseToolActivity
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.popup.Tier
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The sky screen, started by the picker (its photo in the temp file) and BaseToolActivity's
 * routes: the backend finds the sky, the user picks a sky picture, sets the sky's and the colour
 * overlay's alpha, and saves (premium, daily limit and tier sheet as SkyWizardClickAction rules).
 */
class SkyWizardActivity : BaseToolActivity(), app.popup.SelectTierListener {
    companion object {
        const val classInitMarker = 0
    }

    val viewModel: SkyWizardViewModel by viewModel()

    override fun getToolViewModel(): SkyWizardViewModel = viewModel

    lateinit var editorView: SkyWizardEditorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sky_wizard)
        editorView = findViewById(R.id.editorView)
        // the toolbar listener: 0 runs the sky jobs again, 1 undo, 2 redo, 3 revert (asked first), else back
        findViewById<View>(R.id.btnBack).setOnClickListener(SkyWizardToolbarListener(this, 4))
        findViewById<View>(R.id.btnRetry).setOnClickListener(SkyWizardToolbarListener(this, 0))
        findViewById<View>(R.id.btnUndo).setOnClickListener(SkyWizardToolbarListener(this, 1))
        findViewById<View>(R.id.btnRedo).setOnClickListener(SkyWizardToolbarListener(this, 2))
        findViewById<View>(R.id.btnRevert).setOnClickListener(SkyWizardToolbarListener(this, 3))
        findViewById<View>(R.id.btnSave).setOnClickListener { SkyWizardClickAction(this, 1).invoke() }
        findViewById<Slider>(R.id.skyAlphaSlider).addOnChangeListener(SkyWizardSliderChangeListener(this, 0))
        findViewById<Slider>(R.id.skyAlphaSlider).addOnSliderTouchListener(SkyWizardSliderTouchListener(0))
        findViewById<Slider>(R.id.filterAlphaSlider).addOnChangeListener(SkyWizardSliderChangeListener(this, 1))
        findViewById<Slider>(R.id.filterAlphaSlider).addOnSliderTouchListener(SkyWizardSliderTouchListener(1))
        lifecycleScope.launch { viewModel.uiState.collect { render(it) } }
        viewModel.loadImage()
        viewModel.detectSky()
        val skyList = findViewById<android.widget.LinearLayout>(R.id.skyList)
        SKIES.forEach { (name, colors) ->
            skyList.addView(android.widget.Button(this).apply {
                text = getString(name)
                setOnClickListener { selectSky(Uri.fromFile(skyFile(name, colors))) }
            })
        }
    }

    /** The skies offered, by name: each a gradient from its top colour down to its horizon colour. */
    private val SKIES = listOf(
        R.string.sky_wizard_sunset to (0xFFE8603C.toInt() to 0xFFFFC46B.toInt()),
        R.string.sky_wizard_clear to (0xFF1C64D8.toInt() to 0xFFBFE0FF.toInt()),
        R.string.sky_wizard_night to (0xFF0A1433.toInt() to 0xFF3B4C8A.toInt()),
    )

    /** The sky picture [name] draws, kept as a file in the cache. */
    private fun skyFile(name: Int, colors: Pair<Int, Int>): java.io.File {
        val file = java.io.File(cacheDir, "sky_$name.png")
        if (!file.exists()) {
            val sky = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
            val paint = android.graphics.Paint().apply {
                shader = android.graphics.LinearGradient(0f, 0f, 0f, 300f, colors.first, colors.second, android.graphics.Shader.TileMode.CLAMP)
            }
            android.graphics.Canvas(sky).drawRect(0f, 0f, 400f, 300f, paint)
            file.outputStream().use { sky.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        return file
    }

    /** Picks a sky picture (a file or content uri): it is shown over the mask and its average colour taken. */
    fun selectSky(uri: Uri) = viewModel.selectSky(uri.toString())

    private fun render(state: SkyWizardUiModel) {
        state.editBitmap?.let { editorView.setInitialImageBitmap(it) }
        state.maskBitmap?.let { editorView.setMaskBitmap(it) }
        val id = state.selectedItemId
        if (id.isNullOrEmpty()) {
            editorView.imageViews.imageView.setImageDrawable(null)
            viewModel.skyImage = null
            editorView.loadedUrl = ""
            editorView.imageDisposable?.dispose()
        } else if (editorView.loadedUrl != id) {
            // the sky is loaded through Coil into SkyWizardImageLoadListener
            // (shown, then its average colour taken by handler 1; handler 2 hears the loading flag)
            editorView.loadedUrl = id
            val request = coil.request.ImageRequest.Builder(this).data(id).allowHardware(false)
                .target(SkyWizardImageLoadListener(editorView, SkyWizardResultHandler(this, 2), SkyWizardResultHandler(this, 1))).build()
            editorView.imageDisposable?.dispose()
            editorView.imageDisposable = coil.Coil.imageLoader(this).enqueue(request)
        }
        editorView.imageViews.imageView.alpha = state.skyAlpha / 100f
        editorView.imageViews.filterView.color = state.averageColor
        editorView.imageViews.filterView.opacity = state.averageColorAlpha / 100f
        editorView.imageViews.filterView.invalidate()
        findViewById<Slider>(R.id.skyAlphaSlider).value = state.skyAlpha
        findViewById<TextView>(R.id.skyAlphaText).text = state.skyAlpha.toInt().toString()
        findViewById<Slider>(R.id.filterAlphaSlider).value = state.averageColorAlpha
        findViewById<TextView>(R.id.filterAlphaText).text = state.averageColorAlpha.toInt().toString()
        findViewById<View>(R.id.btnSave).isEnabled = !id.isNullOrEmpty()
        findViewById<View>(R.id.btnRetry).visibility = if (state.hasError) View.VISIBLE else View.GONE
        val loading = state.progressLoading
        if (loading != null) {
            if (loadingDialog?.isAdded != true) showLoading(if (loading.messageResId == 0) "" else getString(loading.messageResId))
        } else {
            dismissLoading()
        }
        if (state.shouldShowSaveImagePopup) {
            BaseToolActivity.`showSavedImagePopup$default`(this, state.saveImageResult, null, null, null, null, 62)
            viewModel.uiState.value = state.copy(shouldShowSaveImagePopup = false)
        }
    }

    /** The tier sheet's basic tier is a rewarded ad: one watched to the end saves this picture. */
    override fun onTierSelected(tier: Tier) {
        if (tier == Tier.BEST) startActivity(app.norvitra.SnapNavigator.premiumIntent(this, "sky_wizard", plan.DealType.NORMAL))
        else loadRewarded { SkyWizardResultHandler(this, 0).invoke(it) }
    }

    /** Shows a rewarded ad and hands on whether it was watched to the end; no ad shows the toast. */
    private fun loadRewarded(onResult: (Boolean) -> Unit) = RewardedAd.load(this, "ca-app-pub-3940256099942544/5224354917",
        AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                var earned = false
                ad.setFullScreenContentCallback(object : com.google.android.gms.ads.FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = onResult(earned)
                    override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) = showWatchAdsToast()
                })
                ad.show(this@SkyWizardActivity) { earned = true }
            }
            override fun onAdFailedToLoad(error: LoadAdError) = showWatchAdsToast()
        })
}
