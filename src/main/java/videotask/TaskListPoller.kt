package videotask

import kotlinx.coroutines.delay
import ixvelio.app.remove.network.model.EnhanceVideoTask

// Once a minute, drops the tasks that are no longer valid to show.
suspend fun pollTaskList(viewModel: TaskViewModel) {
    // Stops after 1000 rounds, about 1000 minutes.
    for (i in 0 until 1000) {
        delay(60000L)
        val tasks = viewModel.tasks
        var currentValue: List<EnhanceVideoTask>
        var newValue: List<EnhanceVideoTask>
        // Retries until compareAndSet succeeds, so a concurrent change to the list is filtered,
        // not overwritten.
        do {
            currentValue = tasks.value
            newValue = currentValue.filter { it.isValidToShow() }
        } while (!tasks.compareAndSet(currentValue, newValue))
    }
}
