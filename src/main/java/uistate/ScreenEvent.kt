package uistate

/**
 * A one-off change of a tool screen's controls while it works: the passport photo's upload turns
 * the screen off ([ToggleEvent] false, the loading shows) and [DismissEvent] ends it on every path.
 */
sealed interface ScreenEvent

/** The screen's controls on ([enabled]) or off while a request runs. */
data class ToggleEvent(val enabled: Boolean) : ScreenEvent

/** The work is over: the loading closes. */
object DismissEvent : ScreenEvent
