package app.editor.util

/** The property form of [orFalse] that some callers use: null reads as false. */
val Boolean?.orFalse: Boolean get() = this ?: false
