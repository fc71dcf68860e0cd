package app.removeobject

import app.core.AppContextProvider
import vq.DimenUtils
import x3.MappedFlow

// Collects the mapped data store values into the view model.
internal suspend fun loadSessionData(viewModel: RemoveObjectViewModel) {
    val data = DimenUtils.getDataStore(AppContextProvider.getContext()).data
    // Each mapped data store value is passed, with the view model, to ProcessingFlagUpdater.
    rk.f_2.e(rk.f_2.j(MappedFlow(data, 28)), ProcessingFlagUpdater(viewModel, null))
}
