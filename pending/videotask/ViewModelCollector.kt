package videotask

import androidx.compose.ui.platform.o3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun collectViewModel(viewModel: TaskViewModel) {
    // flowOn moves only the repository work to IO. Collection stays in the caller's context.
    viewModel.repository.observe().flowOn(Dispatchers.IO).collect(o3_2(viewModel, 8))
}
