package dialogs

/** Analytics names of the custom size dialog start with [prefix] ("RESIZE" unless the caller sets one). */
class CustomSizeTracker(val prefix: String)
