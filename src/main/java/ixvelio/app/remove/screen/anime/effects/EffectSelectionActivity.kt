package ixvelio.app.remove.screen.anime.effects

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.fragment.BaseToolActivity
import app.ui2.flowCollect
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

/**
 * The anime effect screen: the backend's styles by category; a tap selects one (a premium style
 * asks an unpaid user to upgrade), then the photo is picked (if none yet) and the result opens.
 */
class EffectSelectionActivity : BaseToolActivity() {
    companion object {
        const val classInit = 0
    }

    val viewModel: AnimeEffectsViewModel by viewModel()

    override fun getToolViewModel(): AnimeEffectsViewModel = viewModel

    @Suppress("UNCHECKED_CAST")
    val state get() = viewModel.state as MutableStateFlow<EffectSelectionUiModel>

    private val list by lazy { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL } }
    private var shown: List<*>? = null
    private var loading: Boolean? = null

    /** The style picker's tutorial, over the list while showGuideline holds (the first visit): a tap on it or on its button dismisses it for good. */
    val tutorial by lazy {
        LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xCC000000.toInt())
            setOnClickListener(EffectSelectionClickListener(this@EffectSelectionActivity, 1))
            addView(TextView(context).apply { text = getString(R.string.anime_style_tutorial_message); setTextColor(0xFFFFFFFF.toInt()) })
            addView(Button(context).apply {
                text = getString(R.string.anime_style_tutorial_action)
                setOnClickListener(EffectSelectionClickListener(this@EffectSelectionActivity, 2))
            })
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(android.widget.FrameLayout(this).apply {
            addView(ScrollView(context).apply { addView(list) })
            addView(tutorial)
        })
        state.flowCollect(this) { render(it) }
    }

    private fun render(model: EffectSelectionUiModel) {
        tutorial.visibility = if (model.showGuideline) android.view.View.VISIBLE else android.view.View.GONE
        if (model.isLoading != loading) {
            loading = model.isLoading
            lifecycleScope.launch(block = TutorialVisibilityCoroutine(model.isLoading, this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
        if (model.categories != shown) {
            shown = model.categories
            list.removeAllViews()
            model.categories.filterIsInstance<EffectCategory>().forEach { category ->
                list.addView(TextView(this).apply { text = category.categoryName })
                category.effects.filterIsInstance<AnimeEffect>().forEach { effect ->
                    list.addView(Button(this).apply {
                        text = if (effect.isPremium) "${effect.name} ◆" else effect.name
                        setOnClickListener { viewModel.selectEffect(effect) }
                    })
                }
            }
        }
        when {
            model.showPremium -> {
                state.update { EffectSelectionUiModel.copy(it, null, null, null, false, false, false, false, false, false, 511 - 128) }
                startActivity(Intent(this, PremiumPlanActivity::class.java).putExtra("source", "anime"))
            }
            model.showImagePicker -> {
                state.update { EffectSelectionUiModel.copy(it, null, null, null, false, false, false, false, false, false, 511 - 8) }
                startActivity(Intent(this, ImagePickerActivity::class.java).putExtra("FEATURE", "anime"))
            }
            model.showRenderType -> {
                state.update { EffectSelectionUiModel.copy(it, null, null, null, false, false, false, false, false, false, 511 - 32) }
                startActivity(Intent(this, AnimeResultActivity::class.java))
            }
        }
    }
}
