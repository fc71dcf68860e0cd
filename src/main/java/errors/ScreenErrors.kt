package errors

/** The request could not reach the backend (no connection); the screen may retry at once. */
object NetworkError : ErrorState

/** The backend answered with an error or an outage; the screen may retry at once. */
object ServerError : ErrorState
