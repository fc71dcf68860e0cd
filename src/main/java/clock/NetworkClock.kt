package clock

import java.util.Date
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * The server's time, so that token expiry is reckoned on the backend's clock: null until
 * [syncer] has read the server's time once, then the local clock moved by the offset it found.
 */
class NetworkClock(@JvmField val syncer: ServerTimeSyncer) {
    fun getCurrentTimeMs(): Long? = syncer.offsetMs?.let { System.currentTimeMillis() + it }
}

/** Reads the backend's time from the Date header of an answer from [baseUrl]. */
class ServerTimeSyncer(private val baseUrl: String) {
    private val client = OkHttpClient()

    @Volatile
    var offsetMs: Long? = null
        private set

    /** Returns whether the server's time was read; a failed read leaves the last offset. */
    fun sync(): Boolean = try {
        client.newCall(Request.Builder().url(baseUrl).head().build()).execute().use { response ->
            val serverTime: Date? = response.headers.getDate("Date")
            if (serverTime != null) offsetMs = serverTime.time - System.currentTimeMillis()
            serverTime != null
        }
    } catch (e: Exception) {
        Timber.e(e)
        false
    }
}
