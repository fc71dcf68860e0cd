package app.ui2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Size
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

object IxveLioHelpers {
    /**
     * Runs a backend call on the IO dispatcher and wraps what it gives: its value as Success, an
     * HTTP 5xx as Error(1500), any other HTTP error as Error(1400), a failed connection as
     * Error(1600). Cancellation is passed on.
     */
    suspend fun <T> runInBackground(body: suspend () -> T): CustomResult<T> =
        withContext(Dispatchers.IO) {
            try {
                CustomResult.Success(body())
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                CustomResult.Error(if (e.code() >= 500) 1500 else 1400)
            } catch (e: IOException) {
                CustomResult.Error(1600)
            } catch (e: Exception) {
                CustomResult.Error(1400)
            }
        }

    /** The passport maker's name for [runInBackground]: the call's value as Success, else the error code. */
    suspend fun <T> safeApiCall(body: suspend () -> T): CustomResult<T> = runInBackground(body)

    /**
     * The largest size of aspect [ratio] (width over height) that fits in [maxWidth] x [maxHeight],
     * e.g. 0.75 in 1000 x 1000 gives 750 x 1000.
     */
    fun fitAspectRatio(ratio: Float, maxWidth: Int, maxHeight: Int): Size =
        if (maxWidth / maxHeight.toFloat() > ratio) Size(Math.round(maxHeight * ratio), maxHeight)
        else Size(maxWidth, Math.round(maxWidth / ratio))

    /** Opens the mail app on a message to the support address; without a mail app nothing happens. */
    @JvmStatic
    fun sendSupportEmail(activity: Activity, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
