package app.download

import java.io.File

/** Hears how a [DownloadRequestBuilder]'s download ended. */
interface DownloadCallback {
    /** The whole body is in [result]. */
    fun onComplete(result: File)

    fun onError(e: Throwable)
}
