package videoenhance

import errors.ErrorState

/** A popup's action on the enhancer screen that starts the enhancement again (handleCloseState). */
object ContainerAction : ErrorState

/** The running enhancement was stopped: the enhancer screen starts it again (handleCloseState). */
object EnhanceStopAction : ErrorState
