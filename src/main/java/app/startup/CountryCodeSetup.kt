/*
 * Fetches IP information through the API service and saves its country under COUNTRY_CODE when the
 * call succeeds. It then starts the install referrer connection whether or not the lookup worked.
 */
package app.startup

import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.remove.service.ApiService
import app.ui2.IxveLioHelpers
import kotlinx.coroutines.coroutineScope
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.IpInfoModel

class CountryCodeSetup(private val application: IxveLioApplication) {
    suspend fun execute(): Unit = coroutineScope {
        val api = application
        val result = IxveLioHelpers.runInBackground {
            (api.apiService.value as ApiService).fetchIpInfo()
        }
        // On any non-success result, the saved country code is left unchanged.
        if (result is CustomResult.Success) {
            PrefsHelper.putStringPref(
                AppContextProvider.get(),
                "COUNTRY_CODE",
                (result.data as IpInfoModel).country
            )
        }
        application.referrerClient.startConnection(
            InstallReferrerCallback(application, 0)
        )
    }
}
