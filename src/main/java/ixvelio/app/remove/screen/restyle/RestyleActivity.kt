package ixvelio.app.remove.screen.restyle

import ixvelio.app.remove.screen.enhance.onSaveTierSelected
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.fragment.BaseToolActivity
import app.image.ops.ImageUtils
import errors.ErrorEvent
import ext.showSavedResult
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import restyle.RestyleClickAction
import restyle.RestyleState
import restyle.RestyleViewModel
import restyle.startedStateLauncher
import state.ApiError

/**
 * The restyle screen: the picked photo (files/images/snap_edit_temp.jpg), the backend's styles as
 * buttons, each tap restyling the photo; save goes through RestyleClickAction's premium and
 * daily-limit checks.
 */
class RestyleActivity : BaseToolActivity(), app.popup.SelectTierListener {
    val viewModel: RestyleViewModel by viewModel()

    override fun getToolViewModel(): RestyleViewModel = viewModel

    private var shownStyles: List<String> = emptyList()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_restyle)
        findViewById<Button>(R.id.restyle_save).setOnClickListener { RestyleClickAction(this, 1).invoke() }
        lifecycleScope.launch { startedStateLauncher(this@RestyleActivity) }
    }

    /** Shows the chosen style's result, or the picked photo before any style is chosen. */
    fun render(state: RestyleState) {
        findViewById<ProgressBar>(R.id.restyle_loading).isVisible = state.isLoading
        val path = state.resultImage.ifEmpty { ImageUtils.getTempImagePath() }
        findViewById<ImageView>(R.id.restyle_image).setImageBitmap(BitmapFactory.decodeFile(path))
        val ids = state.styles.map { it.id }
        if (ids != shownStyles) {
            shownStyles = ids
            val row = findViewById<LinearLayout>(R.id.restyle_styles)
            row.removeAllViews()
            state.styles.forEach { style ->
                row.addView(Button(this).apply {
                    text = style.name ?: style.id
                    setOnClickListener { viewModel.selectStyle(style.id) }
                })
            }
        }
        findViewById<Button>(R.id.restyle_save).isEnabled = state.resultImage.isNotEmpty()
        state.savedResult?.let { saved ->
            viewModel.state.update { it.copy(savedResult = null) }
            showSavedResult(saved)
        }
    }

    /** A failed request's popup, mapped from its error code by the view model. */
    override fun handleEvent(event: ErrorEvent) {
        if (event is ApiError) showErrorDialog(event.errorType, event.message) { event.retryAction?.retry() }
    }

    /** The save's tier sheet: Full HD is a rewarded ad that unlocks this save, 2K the premium plans. */
    override fun onTierSelected(tier: app.popup.Tier) = onSaveTierSelected(tier, "restyle")
}
