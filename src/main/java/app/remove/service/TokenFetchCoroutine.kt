package app.remove.service

import auth.AuthToken
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block the interceptor and the authenticator run blocking: a new integrity token. */
class TokenFetchCoroutine(
    private val tokenManager: TokenManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> AuthToken? {
    override suspend fun invoke(scope: CoroutineScope): AuthToken? = tokenManager.refresher.getPayload()
}
