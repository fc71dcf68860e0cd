package app.savevideo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ViewModelCollector(private val viewModel: EnhanceVideoViewModel) {
    suspend fun collect() {
        // Observes the stored tasks on Dispatchers.IO. This suspends until that flow completes or
        // the caller is cancelled.
        viewModel.uploader.observeTasks().flowOn(Dispatchers.IO).collect(ViewModelFlowCollector(viewModel, 0))
    }
}
