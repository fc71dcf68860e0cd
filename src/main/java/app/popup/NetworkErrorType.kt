package app.popup

/** Which content ErrorDialog shows: INTERNET the layout's no-connection text, API the server error. */
enum class NetworkErrorType {
    INTERNET,
    API,
}
