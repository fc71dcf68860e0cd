package app.melvovan.insertlayer

import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.CoroutineScope

/** The backend the collection's view model calls. */
val CollectionViewModel.apiService get() = call

/** A failed call: the menu's error event. */
suspend fun CollectionViewModel.handleError(error: CustomResult.Error) = handleResultError(error)

/** The collection menu's first load: the backgrounds it offers. */
class CollectionInitTask(private val viewModel: CollectionViewModel, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = HandleResultAction(viewModel)()
}
