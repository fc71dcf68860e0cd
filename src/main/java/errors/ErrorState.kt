package errors

/**
 * What a tool screen shows for an error; BaseToolActivity.handleErrorState renders it, and its
 * popups hand it back to handleCloseState (retry) or handleNoopState (close). Screens add cases of
 * their own (NetworkError, FatalErrorState, ...), so the family is open to other packages.
 */
interface ErrorState

/** The standard error popup for [errorType]; a null [message] takes the type's own body. */
data class ErrorStateDialog(
    @JvmField val errorType: ErrorReason,
    @JvmField val message: String? = null,
    /** What the popup's retry acts on (a crop rect, a reset, ...). */
    val detail: Any? = null,
) : ErrorState

/** A popup built from string and drawable resources; a null title or message shows empty. */
data class ErrorStateResource(
    val titleRes: Int? = null,
    val messageRes: Int? = null,
    val iconRes: Int? = null,
) : ErrorState

/** The error ends the screen. */
object ErrorStateFinish : ErrorState

/** No error: the screen's popups are closed. */
object ErrorStateNone : ErrorState
