/*
 * Loads the backgrounds through the background helper, stores a successful payload untyped in the
 * view model's state, and passes an error to `handleError`; any other result leaves state
 * untouched.
 */
package app.melvovan.insertlayer

import ixvelio.app.remove.network.model.CustomResult
import app.ui2.IxveLioHelpers as NetworkHelpers

class HandleResultAction(private val viewModel: CollectionViewModel) {
    suspend operator fun invoke() {
        val result = NetworkHelpers.runInBackground {
            viewModel.apiService.fetchMagicCutBackgrounds()
        }
        if (result is CustomResult.Success<*>) {
            viewModel.state.value = result.data
        } else if (result is CustomResult.Error) {
            viewModel.handleError(result)
        }
    }
}
