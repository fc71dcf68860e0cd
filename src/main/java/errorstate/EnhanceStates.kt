package errorstate

import errors.ErrorEvent
import errors.ErrorState

/**
 * The video enhancer's states that lead back to its start (VideoEnhancerActivity.handleCloseState
 * maps each to startEnhancement): posted by the view model, handed back by the screen's popups.
 */

/** No network when the enhancement was to start: retrying repeats the network check. */
class EnhanceRetryState : ErrorEvent, ErrorState

/** The result could not be loaded: reloading starts the enhancement again. */
class EnhanceReloadState : ErrorEvent, ErrorState
