package errors

/**
 * A one-off error from a tool view model's effect channel (ApiError, NetworkError, ...), handed to
 * BaseToolActivity.handleEvent. Its cases live with the view models, so it is open to them.
 */
interface ErrorEvent
