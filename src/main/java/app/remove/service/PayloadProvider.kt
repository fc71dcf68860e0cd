package app.remove.service

import auth.AuthToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Makes the integrity token that the interceptor and the authenticator keep fresh. */
class PayloadProvider(private val integrityService: IntegrityService) {
    suspend fun getPayload(): AuthToken? = withContext(Dispatchers.IO) {
        AuthToken(integrityService.requestToken(), System.currentTimeMillis() + VALIDITY_MS)
    }

    companion object {
        /** An integrity token is sent for an hour before a new one is made. */
        const val VALIDITY_MS = 60 * 60_000L
    }
}
