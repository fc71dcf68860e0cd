package app.ui2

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
}
