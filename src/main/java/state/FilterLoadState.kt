package state

/** The filter previews are being rendered (FilterViewModel.uiState). */
data class Loading(val loading: Boolean) : UiState

/** No filter preview is being rendered. */
object Idle : UiState
