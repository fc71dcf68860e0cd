package app.removeobject

import app.core2.PrefsHelper

// Collects the latest distinct values of the flow into the view model.
internal suspend fun observeSession(viewModel: RemoveObjectViewModel) {
    // Each premium value is passed, with the view model, to StateFlagUpdater.
    rk.f_2.e(rk.f_2.j(PrefsHelper.premiumFlow()), StateFlagUpdater(viewModel, null))
}
