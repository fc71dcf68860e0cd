package state

import errors.ErrorEvent
import errors.ErrorReason

/** What a retry of a failed request runs again. */
fun interface RetryAction {
    fun retry()
}

/** A failed request of [errorType]; [retryAction] is offered as the popup's retry. */
data class ApiError(
    val errorType: ErrorReason,
    val message: String? = null,
    val retryAction: RetryAction? = null,
) : ErrorEvent

/** Any other failure (backend code 1400 or an unknown one). */
class GeneralError : ErrorEvent

/** The backend is down (code 1500). */
class ServerOutageError : ErrorEvent

/** No connection (code 1600). */
class NetworkError : ErrorEvent
