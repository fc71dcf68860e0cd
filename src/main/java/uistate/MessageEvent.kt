package uistate

/** A message the screen shows ([resId], as an error when [isError]), e.g. after a save. */
data class MessageEvent(val resId: Int, val isError: Boolean) : ScreenEvent
