package logging

/**
 * A throwable logged next to a message only for its stack trace, which shows where the message
 * came from; nothing is thrown.
 */
class LogSource(message: String? = null) : Throwable(message)
