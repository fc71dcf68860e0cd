package app.removeobject

import app.core.AppContextProvider
import vq.DimenUtils
import x3.MappedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

// Collects the mapped data store values into the view model.
internal suspend fun loadSessionData(viewModel: RemoveObjectViewModel) {
    val data = DimenUtils.getDataStore(AppContextProvider.getContext()).data
    // Each mapped data store value is passed, with the view model, to ProcessingFlagUpdater.
    MappedFlow(data, 28).distinctUntilChanged().collectLatest(ProcessingFlagUpdater(viewModel, null))
}
