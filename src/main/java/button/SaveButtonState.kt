package button

/** What a tool screen's save button offers: a save, nothing yet, or the day's limit reached. */
enum class SaveButtonState { ENABLE, DISABLE, LIMIT }
