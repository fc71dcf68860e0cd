package progress

/** A running task's loading state: the message shown over the screen (a string id, 0 for none). */
data class ProgressState @JvmOverloads constructor(val messageResId: Int, val progress: Int = 0)
