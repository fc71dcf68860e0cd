package ixvelio.app.remove.screen.anime.effects

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.view.isVisible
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

    /** The tutorial's binding, set by [TutorialInflateListener] (mode 0) when its stub inflates. */
    @JvmField var tutorialBinding: app.viewbinding.EffectTutorialBinding? = null
    private val tutorialStub by lazy { ViewStub(this, R.layout.effect_tutorial) }

    /**
     * The style picker's tutorial (effect_tutorial), inflated from its stub on
     * first need through [TutorialInflateListener] with the first style as its sample item, and
     * shown while showGuideline holds (the first visit): a tap on it, its button or the sample
     * dismisses it for good.
     */
    val tutorial: ViewGroup by lazy {
        val sample = state.value.categories.flatMap { (it as EffectCategory).effects }.firstOrNull() as AnimeEffect?
        tutorialStub.setOnInflateListener(TutorialInflateListener(this, sample, 0))
        tutorialStub.inflate()
        tutorialBinding!!.root.also { it.isVisible = state.value.showGuideline }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(android.widget.FrameLayout(this).apply {
            addView(ScrollView(context).apply { addView(list) })
            addView(tutorialStub)
        })
        state.flowCollect(this) { render(it) }
    }

    private fun render(model: EffectSelectionUiModel) {
        if (!model.isLoading && (model.showGuideline || tutorialBinding != null)) tutorial.isVisible = model.showGuideline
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
