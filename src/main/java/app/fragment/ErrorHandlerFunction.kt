/*
 * Callback that passes an ErrorState to the activity: mode 0 calls handleNoopState, and any other
 * mode calls handleCloseState.
 */
package app.fragment

import errors.ErrorState

class ErrorHandlerFunction(
    private val receiver: BaseToolActivity,
    private val mode: Int
) : (ErrorState) -> Unit {

    override fun invoke(errorState: ErrorState) {
        when (mode) {
            0 -> receiver.handleNoopState(errorState)
            else -> receiver.handleCloseState(errorState)
        }
    }
}
