package saving

/** What the toolbar's save button shows: disabled, enabled, or the daily-limit (premium) badge. */
enum class SaveState { DISABLE, ENABLE, LIMIT }
