package videotask

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.enhance3.EnhanceVideoTaskDao
import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Home's video tasks: [tasks] follows the stored tasks (collectViewModel) and drops, once a
 * minute, those no longer valid to show (pollTaskList).
 */
class TaskViewModel(val repository: EnhanceVideoTaskDao) : ViewModel() {
    val tasks = MutableStateFlow<List<EnhanceVideoTask>>(emptyList())

    init {
        viewModelScope.launch { collectViewModel(this@TaskViewModel) }
        viewModelScope.launch { pollTaskList(this@TaskViewModel) }
    }
}

/** The stored tasks, again on each change of the table. */
fun EnhanceVideoTaskDao.observe(): Flow<List<EnhanceVideoTask>> = observeTasks()
