package state

import errors.ErrorState

/** An error after which the screen cannot go on: closing its popup finishes the screen. */
object FatalErrorState : ErrorState
