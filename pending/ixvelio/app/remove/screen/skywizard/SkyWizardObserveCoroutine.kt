/*
 * Collects the view model's observed flow through TransformedFlow and hands each new distinct
 * value to SkyWizardSelectTabContinuation.
 */
package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import x3.TransformedFlow

internal suspend fun observeCoroutine(viewModel: SkyWizardViewModel) {
    // collectLatest cancels an unfinished handler call once a newer value arrives.
    TransformedFlow(viewModel.observedFlow, 20).distinctUntilChanged()
        .collectLatest(SkyWizardSelectTabContinuation(viewModel, null))
}
