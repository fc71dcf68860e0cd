package app.editor.util

/** The text as a whole number; 0 when it is not one (empty, signs, out of Int range). */
fun String.parseIntOrZero(): Int = toIntOrNull() ?: 0
