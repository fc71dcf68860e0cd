package templatecategory

import android.content.Context
import app.image.ops.ImageUtils
import app.melvovan.home.BaseTemplateViewModel
import app.remove.service.ApiService
import app.ui2.IxveLioHelpers
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The template category screen's view model: the categories shown (the first one's templates fill the grid). */
class TemplateCategoryViewModel(
    bitmapHandler: ImageUtils, subscriptionRepository: SubscriptionRepository, context: Context, call: ApiService
) : BaseTemplateViewModel(bitmapHandler, subscriptionRepository, context, call) {
    val mutableCategories = MutableStateFlow<List<MelvoVanHomeTemplateCategory>>(emptyList())
    val categories: StateFlow<List<MelvoVanHomeTemplateCategory>> = mutableCategories.asStateFlow()
    val repository = TemplateRepository(call)
}

/** The backend's templates. */
class TemplateRepository(private val api: ApiService) {
    /** The category [id] with its templates; an error result when the call fails. */
    suspend fun getCategoryDetail(id: String?): CustomResult<MelvoVanHomeCategoryResponse> =
        IxveLioHelpers.runInBackground { api.getCategoryDetail(id.orEmpty()) }
}
