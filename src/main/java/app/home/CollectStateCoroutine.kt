/*
 * Streams the saved counter from preferences into the view model's saveCount. Consecutive
 * duplicate values are skipped, and collectLatest drops an unfinished update once a newer count
 * arrives.
 */
package app.home

import app.core2.PrefsHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CollectStateCoroutine(
    private val viewModel: LimitedDealViewModel
) {
    suspend fun run() {
        PrefsHelper.getSaveCounterData()
            .distinctUntilChanged()
            .collectLatest { saveCount ->
                viewModel.uiState.update { state ->
                    state.copy(saveCount = saveCount)
                }
            }
    }
}
