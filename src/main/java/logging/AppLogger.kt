package logging

/** The one app-wide [Logger]. */
object AppLogger : Logger() {
    @JvmStatic val instance: Logger get() = this
    @JvmStatic val logger: Logger get() = this
}
