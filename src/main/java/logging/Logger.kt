package logging

import timber.log.Timber

/**
 * The app's log, over Timber: callers name the tag first (`tag`, `setTag`, `i`, `info`), then log a
 * message (`d`, `debug`, `log`) or an error. `logError`, `logException` and `recordException` keep
 * a caught, non-fatal failure.
 */
open class Logger {
    fun tag(tag: String): Logger = apply { Timber.tag(tag) }
    fun setTag(tag: String) { Timber.tag(tag) }
    fun i(tag: String) { Timber.tag(tag) }
    fun info(tag: String) { Timber.tag(tag) }

    fun d(message: String) = Timber.d(message)
    fun debug(message: String) = Timber.d(message)
    fun log(message: String) = Timber.d(message)

    fun e(error: Throwable?, message: String) = Timber.e(error, message)
    fun error(error: Throwable, message: String) = Timber.e(error, message)
    fun error(error: Throwable) = Timber.e(error)
    fun logError(error: Throwable) = Timber.e(error)
    fun logException(error: Throwable) = Timber.e(error)
    fun recordException(error: Throwable) = Timber.e(error)

    companion object {
        @JvmStatic val tree: Logger get() = AppLogger
    }
}
