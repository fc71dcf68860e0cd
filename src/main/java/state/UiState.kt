package state

/** The subscription state a tool view model holds; tool screens react to premium changes. */
sealed interface UiState

/** Nothing has happened yet. */
object InitialState : UiState

/** The premium state was set, e.g. after a purchase or a failed check. */
data class PremiumUpdated(val isPremium: Boolean) : UiState

/** The premium state was cleared. */
object PremiumReset : UiState
