package app.downloader

import android.content.Context
import app.download.DownloadRequest
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

/** Runs downloads one at a time, off the main thread, and tells each request's callback the end. */
class DownloadManager private constructor() {
    private val client = OkHttpClient()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Writes the URL's body to the request's destination; an HTTP error or I/O failure is an error. */
    fun enqueue(request: DownloadRequest) {
        executor.execute {
            var done = false
            try {
                client.newCall(Request.Builder().url(request.url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${request.url}")
                    val body = response.body ?: throw IOException("Empty body for ${request.url}")
                    request.destination.outputStream().use { body.byteStream().copyTo(it) }
                }
                done = true
                request.callback?.onComplete(request.destination)
            } catch (e: Exception) {
                if (done) return@execute
                request.destination.delete()
                request.callback?.onError(e)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: DownloadManager? = null

        /** One manager for the process. */
        @JvmStatic
        fun getInstance(context: Context): DownloadManager =
            instance ?: synchronized(this) { instance ?: DownloadManager().also { instance = it } }
    }
}
