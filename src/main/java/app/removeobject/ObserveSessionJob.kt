package app.removeobject

import app.core2.PrefsHelper
import app.core2.IS_PREMIUM
import app.util.dataStore
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

// Collects the latest distinct values of the flow into the view model.
internal suspend fun observeSession(viewModel: RemoveObjectViewModel) {
    // Each premium value is passed, with the view model, to StateFlagUpdater.
    viewModel.context.dataStore.data.map { it[IS_PREMIUM] ?: false }.distinctUntilChanged().collectLatest(StateFlagUpdater(viewModel, null) as suspend (Boolean) -> Unit)
}
