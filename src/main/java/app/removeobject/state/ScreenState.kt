package app.removeobject.state

/** What the remove-object screen shows. */
sealed class ScreenState {
    object Empty : ScreenState()
    /**
     * A call runs; [messages] are the string ids the loading view cycles through, shown while
     * [showMessages] (else the loading view closes).
     */
    data class Loading(@JvmField val messages: List<Int>, @JvmField val showMessages: Boolean = true) : ScreenState()
    object Idle : ScreenState()
    object Ready : ScreenState()
    object Detected : ScreenState()
    object Failed : ScreenState()
    object Offline : ScreenState()
    object Done : ScreenState()
    object Finished : ScreenState()
    object Undone : ScreenState()
    object Reset : ScreenState()
    object Completed : ScreenState()
}
