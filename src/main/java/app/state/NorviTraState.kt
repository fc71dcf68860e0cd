package app.state

import errors.ErrorState

/** A screen's idle state: nothing processing and no error to show (the remove-bg pipeline's reset). */
class NorviTraState : ErrorState
