package auth

/** A bearer token and the time it expires at, in epoch milliseconds. */
class AuthToken(@JvmField val value: String, @JvmField val expiredAt: Long)
