package ixvelio.app.remove.screen.enhance

import android.graphics.BitmapFactory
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
class EnhanceImageActivity : BaseToolActivity(), app.popup.SelectTierListener {
    companion object {
        const val STABLE = 0
    }

    val viewModel: EnhanceViewModel by viewModel()

    override fun getToolViewModel(): EnhanceViewModel = viewModel

    /** Set when the select-tier sheet unlocks this photo's save. */
    var isUnlocked = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_enhance_image)
        findViewById<Button>(R.id.enhance_save).setOnClickListener { onSaveClick() }
        viewModel.state.flowCollect(this) { render(it) }
    }

    private fun onSaveClick() = when {
        PrefsHelper.runBlockingTrue() -> viewModel.saveImage()
        viewModel.isLimitReached("enhance_image") -> DailyLimitSheet.show(supportFragmentManager, "enhance_image")
        isUnlocked -> viewModel.saveImage()
        else -> SelectTierSheet.show(supportFragmentManager, "enhance_image") { isUnlocked = true; viewModel.saveImage() }
    }

    private fun render(state: EnhanceState) {
        findViewById<ProgressBar>(R.id.enhance_loading).isVisible = state.isLoading
        findViewById<ImageView>(R.id.enhance_before).setImageBitmap(BitmapFactory.decodeFile(state.inputPath))
        findViewById<ImageView>(R.id.enhance_after).setImageBitmap(state.outputPath?.let { BitmapFactory.decodeFile(it) })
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
