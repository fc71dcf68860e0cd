package app.download

import android.content.Context
import java.io.File

/** One file to fetch: where from, where to, and who hears the end. */
class DownloadRequest(val url: String, val destination: File, val callback: DownloadCallback?)

/** Builds a [DownloadRequest]: set the URL and callback, [prepare] the destination, then [build]. */
class DownloadRequestBuilder(private val context: Context) {
    private var url: String? = null
    private var callback: DownloadCallback? = null
    private var destination: File? = null

    fun setUrl(url: String) = apply { this.url = url }

    fun setCallback(callback: DownloadCallback) = apply { this.callback = callback }

    /**
     * Chooses the destination: the cache's downloads folder, one file per URL (named by its hash
     * and keeping the URL's extension), so a second download of a URL replaces the first.
     */
    fun prepare() = apply {
        val url = checkNotNull(url) { "setUrl first" }
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        val dir = File(context.cacheDir, "downloads").apply { mkdirs() }
        destination = File(dir, Integer.toHexString(url.hashCode()) + if (ext.isEmpty()) "" else ".$ext")
    }

    fun build(): DownloadRequest {
        if (destination == null) prepare()
        return DownloadRequest(url!!, destination!!, callback)
    }
}
