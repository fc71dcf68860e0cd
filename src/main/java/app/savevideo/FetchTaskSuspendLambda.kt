package app.savevideo

/**
 * Loads the enhance task identified by the view model's current task id.
 */
internal fun EnhanceVideoViewModel.fetchTaskLambda() = suspend {
    // The task id is read when the lambda runs, not when it is built.
    repository.getEnhanceVideoTask(currentTaskId())
}
