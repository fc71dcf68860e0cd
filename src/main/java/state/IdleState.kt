package state

/** A tool view model at rest: nothing is being saved. */
object IdleState

/** A save or render is running; [cancelable] says whether its loading may be closed. */
data class LoadingState(val cancelable: Boolean)
