package qr

/**
 * A loading message on a tool screen: while a state holds one, the screen shows its loading
 * dialog with [messageResId] as the text (0 for no text).
 */
data class LoadingProgress(@JvmField val messageResId: Int)
