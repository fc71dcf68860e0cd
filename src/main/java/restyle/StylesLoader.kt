/*
 * Loads the available styles. It sets the loading flag and fetches the styles in the background.
 * On success it stores the list and clears the loading flag. On error it passes the error code and
 * RetryAction to handleError.
 */
package restyle

import app.ui2.IxveLioHelpers
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.data.RestyleEffectsResponse
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun stylesLoader(viewModel: RestyleViewModel) {
    val restyleState = viewModel.state
    restyleState.update { it.copy(isLoading = true) }

    when (val response = IxveLioHelpers.runInBackground(
        body = { inputImageFetcher(viewModel) },
    ) as CustomResult<*>) {
        is CustomResult.Error -> {
            viewModel.handleError(
                errorCode = response.errorCode,
                tryAgain = RetryAction,
            )
        }
        is CustomResult.Success -> {
            // A response with no styles is stored as an empty list, so the state never holds a
            // null list.
            restyleState.update {
                it.copy(
                    styles = (response.data as RestyleEffectsResponse).styles.orEmpty(),
                    isLoading = false,
                )
            }
        }
    }
}
