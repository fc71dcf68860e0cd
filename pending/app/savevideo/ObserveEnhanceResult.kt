/*
 * Shows a downloading state and fetches the enhance result through safeApiCall. On success the
 * data is cast to VideoResult and passed to applyResult. An error result emits DownloadError, and
 * any other result is ignored.
 */
package app.savevideo

import apicall.safeApiCall
import download.VideoResult
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import state.ExpertStateLoading

class ObserveEnhanceResult(
    private val viewModel: EnhanceVideoViewModel2,
    private val path: String
) {
    suspend operator fun invoke() {
        viewModel.uiState.update {
            ExpertStateLoading(R.string.exo_download_downloading)
        }
        when (val result = safeApiCall { FetchEnhanceFile(viewModel, path).invoke() }) {
            is CustomResult.Success -> {
                viewModel.applyResult(result.data as VideoResult)
            }
            is CustomResult.Error -> {
                viewModel.emitError(DownloadError)
            }

            else -> {
                // no-op
            }
        }
        // Runs after every result branch, including the ignored ones.
        viewModel.resetState()
    }
}
