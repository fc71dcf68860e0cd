package ixvelio.app.remove.network.model

/**
 * What a backend call gives: its body, or an error code. The codes are 1400 (the API refused the
 * request), 1500 (server outage, a 5xx answer) and 1600 (no network).
 */
sealed class CustomResult<out T> {
    data class Success<out T>(val data: T) : CustomResult<T>()

    data class Error(val errorCode: Int) : CustomResult<Nothing>()
}
