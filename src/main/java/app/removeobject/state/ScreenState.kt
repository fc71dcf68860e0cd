package app.removeobject.state

/**
 * What the remove-object screen shows. ScreenStateCollector names the same
 * twelve states after R8 (ScreenStateX); each line says which one it is.
 */
sealed class ScreenState {
    /** Nothing to show: the start, and where the collector leaves the flow (its Idle). */
    object Empty : ScreenState()
    /**
     * A call runs; [messages] are the string ids the loading view cycles through, shown while
     * [showMessages] (else the loading view closes) (its Messages).
     */
    data class Loading(@JvmField val messages: List<Int>, @JvmField val showMessages: Boolean = true) : ScreenState()
    /** The scan found nothing: the tab shows its empty message (its Empty). */
    object Idle : ScreenState()
    /** The scan found objects (its Content). */
    object Ready : ScreenState()
    /** A text or wire mask was found and is selected (its AutoSelect). */
    object Detected : ScreenState()
    /** A call failed (its Error). */
    object Failed : ScreenState()
    /** No network (its HideLoading). */
    object Offline : ScreenState()
    /**
     * An erase is in the history. This and the next two are its Loading, Retry and Processing,
     * which it handles alike.
     */
    object Done : ScreenState()
    /** An erase was undone. */
    object Finished : ScreenState()
    /** An erase was redone. */
    object Undone : ScreenState()
    /** The history was cleared (its Clearing). */
    object Reset : ScreenState()
    /** The image was saved (its Saved). */
    object Completed : ScreenState()
}
