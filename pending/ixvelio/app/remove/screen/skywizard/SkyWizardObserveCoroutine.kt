package ixvelio.app.remove.screen.skywizard

import rk.FlowUtils
import x3.TransformedFlow

internal suspend fun observeCoroutine(viewModel: SkyWizardViewModel) {
    // Consecutive equal values are filtered out first, so the continuation runs only on changes.
    FlowUtils.collectLatest(
        FlowUtils.distinctUntilChanged(TransformedFlow(viewModel.observedFlow, 20)),
        SkyWizardSelectTabContinuation(viewModel, null)
    )
}
