package videotask

import ixvelio.app.remove.network.model.EnhanceVideoTask

class TaskIdMapper(private val kind: Int) : (EnhanceVideoTask) -> Any? {
    private fun taskIdOf(task: EnhanceVideoTask) = task.taskId

    // Kind 0 maps a task to its id; any other kind yields null.
    override fun invoke(task: EnhanceVideoTask): Any? {
        if (kind != 0) return null
        return taskIdOf(task)
    }

    companion object {
        /**
         * Shared instances. nullFn always yields null, whatever the task.
         */
        val taskIdFn: (EnhanceVideoTask) -> Any? = TaskIdMapper(0)
        val nullFn: (EnhanceVideoTask) -> Any? = TaskIdMapper(1)
    }
}
