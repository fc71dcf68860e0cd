package app.savevideo

/**
 * Requests a new enhance task for [path] with the quality of the current task.
 */
internal fun EnhanceVideoViewModel.requestEnhanceLambda(path: String) = suspend {
    // Quality is read at run time. A null quality is sent as "".
    repository.createEnhanceVideoTask(taskState.value.quality ?: "", path)
}
