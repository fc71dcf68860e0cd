package app.savevideo

import common.DispatcherPool
import flows.FlowUtils

class ViewModelCollector(private val viewModel: EnhanceVideoViewModel) {
    suspend fun collect() {
        // Observes the repository on DispatcherPool.io. This suspends until that flow completes or
        // the caller is cancelled.
        FlowUtils.flowOn(viewModel.repository.observe(), DispatcherPool.io).collect(ViewModelFlowCollector(viewModel, 0))
    }
}
