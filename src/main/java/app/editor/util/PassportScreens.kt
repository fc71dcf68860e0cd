package app.editor.util

/** A missing flag counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false
