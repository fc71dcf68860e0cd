package passporthome

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.image.ops.ImageUtils
import app.passport.template.PassportTemplateLoader
import app.remove.service.ApiService
import base.BaseViewModel
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** What the passport maker's home and template list show. */
data class PassportTemplatesState(
    val templates: List<PassportTemplate> = emptyList(),
    val isLoading: Boolean = true,
    val isError: Boolean = false,
)

/**
 * The passport maker's home (NorviTraHomeComposeActivity): loads the templates
 * (PassportTemplateLoader: Remote Config, else the bundled list) and holds them for the home
 * screen and the full template list.
 */
class NorviTraViewModel(
    imageUtils: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    apiService: ApiService
) : BaseViewModel(imageUtils, subscriptionRepository, context, apiService) {

    private val state = MutableStateFlow(PassportTemplatesState())
    val templatesState: StateFlow<PassportTemplatesState> = state.asStateFlow()

    /** Each load's outcome, applied to [templatesState] by [observeTemplates]; the last is kept. */
    private val loadResults = MutableSharedFlow<CustomResult<List<PassportTemplate>>>(replay = 1)

    /** Reads the templates; a bundled list that can't be read gives an error result. */
    suspend fun loadTemplates() {
        state.value = state.value.copy(isLoading = true, isError = false)
        val result: CustomResult<List<PassportTemplate>> = try {
            @Suppress("UNCHECKED_CAST")
            PassportTemplateLoader.load() as CustomResult<List<PassportTemplate>>
        } catch (e: Exception) {
            CustomResult.Error(1400)
        }
        loadResults.emit(result)
    }

    /** Applies load results to the screen state for as long as the caller's scope lives. */
    suspend fun observeTemplates() {
        loadResults.collect { result ->
            state.value = when (result) {
                is CustomResult.Success -> PassportTemplatesState(result.data, isLoading = false)
                is CustomResult.Error -> state.value.copy(isLoading = false, isError = true)
            }
        }
    }

    /** Loads the templates again after an error. */
    fun retry() {
        viewModelScope.launch(Dispatchers.IO) { loadTemplates() }
    }
}
