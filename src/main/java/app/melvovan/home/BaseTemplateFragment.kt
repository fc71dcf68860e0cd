package app.melvovan.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.fragment.SubscriptionViewModel
import app.norvitra.SnapNavigator
import app.remove.service.ApiService
import app.image.ops.ImageUtils
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A snap-bg screen that lists templates (the template category screen): once its view exists it
 * sets up its list ([registerResultLauncher]) and starts watching its view model ([observeState]);
 * back finishes it through [finishWithResult]. A tapped template opens the layer editor on it; a
 * premium template ([Template.requiredPro]) asks an unpaid user for the plan first and opens only
 * if the plan screen comes back with the user paid ([pendingAction]).
 */
abstract class BaseTemplateFragment : Fragment() {
    /** What runs once the plan screen returns with the user paid; cleared after it runs or is dropped. */
    var pendingAction: (() -> Unit)? = null

    val premiumPlanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (app.core2.PrefsHelper.runBlockingTrue()) pendingAction?.invoke()
        pendingAction = null
    }

    abstract fun getState(): SubscriptionViewModel

    abstract fun getTemplateViewModel(): BaseTemplateViewModel

    /** The loaded categories, to show. */
    abstract fun onItemsLoaded(categories: List<MelvoVanHomeTemplateCategory>)

    /** Sets up what needs the view (the list and its callbacks). */
    open fun registerResultLauncher() {}

    open fun observeState() {}

    open fun finishWithResult() {
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultLauncher()
        observeState()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finishWithResult()
        })
    }

    fun onTemplateSelected(template: Template) {
        val open = { layereditor.openLayerEditor(requireContext(), template) }
        if (template.requiredPro == true && !app.core2.PrefsHelper.runBlockingTrue()) {
            pendingAction = open
            premiumPlanLauncher.launch(SnapNavigator.premiumIntent(requireContext(), "snap_bg"))
        } else {
            open()
        }
    }
}

/** The view model of a template list: the subscription state plus a loading flag the list shows. */
open class BaseTemplateViewModel(
    bitmapHandler: ImageUtils, subscriptionRepository: SubscriptionRepository, context: Context, call: ApiService
) : SubscriptionViewModel(bitmapHandler, subscriptionRepository, context, call) {
    /** True while the list loads; [blocking] when the screen should not take taps meanwhile. */
    val loading = MutableStateFlow(false)
    var blocking = false

    fun showLoading(blocking: Boolean) {
        this.blocking = blocking
        loading.value = true
    }

    fun hideLoading() {
        loading.value = false
    }
}
