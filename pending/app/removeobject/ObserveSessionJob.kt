package app.removeobject

import app.core2.PrefsHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

// Collects the latest distinct values of the flow into the view model.
internal suspend fun observeSession(viewModel: RemoveObjectViewModel) {
    // Each premium value is passed, with the view model, to StateFlagUpdater.
    PrefsHelper.premiumFlow().distinctUntilChanged().collectLatest(StateFlagUpdater(viewModel, null))
}
