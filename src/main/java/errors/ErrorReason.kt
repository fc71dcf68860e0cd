package errors

/**
 * Why a request failed. BaseToolActivity.showErrorDialog maps the ordinals to its popups:
 * NETWORK to no connection, API to unknown error, SERVER_OUTAGE to the timeout popup. The
 * view models pick it from the backend code: 1600 NETWORK, 1500 SERVER_OUTAGE, any other API.
 */
enum class ErrorReason {
    NETWORK,
    API,
    SERVER_OUTAGE,
}
