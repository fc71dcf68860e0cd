/*
 * Builds the backend client in one call. The base endpoint feeds both the server-time syncer and
 * Retrofit. One IntegrityService serves the payload provider and the token manager, and that token
 * manager is shared by the interceptor and the authenticator.
 */
package app.remove.service

import app.image.ops.RemoteConfigs
import clock.NetworkClock
import clock.ServerTimeSyncer
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import net.synovel.RequestConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Builds the app's [ApiService]: OkHttp with the token and timeout interceptors, JSON through Gson. */
object ApiServiceFactory {
    @JvmStatic
    fun create(application: IxveLioApplication): ApiService {
        val baseUrl = application.getString(R.string.base_endpoint)
        val integrityService = IntegrityService(application)
        // The token interceptor and the authenticator get this same instance.
        val tokenManager = TokenManager(
            NetworkClock(ServerTimeSyncer(baseUrl)), application, PayloadProvider(integrityService), integrityService)
        // OkHttp runs interceptors in the order they are added, so the token interceptor sees each
        // request before the timeout one. OkHttp calls the authenticator only on a 401 reply.
        val client = OkHttpClient.Builder()
            .addInterceptor(TokenInterceptor(tokenManager, application))
            .addInterceptor(TimeoutInterceptor())
            .authenticator(TokenAuthenticator(tokenManager))
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(RequestConverterFactory(RemoteConfigs.gson))
            .build()
            .create(ApiService::class.java)
    }
}
