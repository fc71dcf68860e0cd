package base

import android.content.Context
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The tool view model of the passport maker's screens (NorviTraHomeComposeActivity,
 * NorviTraRemoveBackgroundActivity): the subscription view model plus a loading flag the screen
 * shows as its own loading view.
 */
open class BaseViewModel(
    imageUtils: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    apiService: ApiService
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {

    private val showLoading = MutableStateFlow(false)

    /** True while the screen's work runs. */
    val isLoading: StateFlow<Boolean> = showLoading.asStateFlow()

    fun setShowLoading(show: Boolean) {
        showLoading.value = show
    }
}
