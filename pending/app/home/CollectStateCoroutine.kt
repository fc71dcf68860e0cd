package app.home

import app.core2.PrefsHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import rk.j

internal class CollectStateCoroutine(
    private val viewModel: LimitedDealViewModel
) {
    suspend fun run() {
        PrefsHelper.getSaveCounterData()
            .j()
            .collectLatest { saveCount ->
                viewModel.uiState.update { state ->
                    state.copy(saveCount = saveCount)
                }
            }
    }
}
