/*
 * Registers the device with the API service, sending its Android ID, OS release, model, country,
 * language and whether it was installed from the Play Store. Success is recorded under
 * REGISTERED_DEVICE_TOKEN. The country is read from COUNTRY_CODE, which CountryCodeSetup writes.
 */
package app.startup

import android.os.Build
import android.provider.Settings
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.editor.util.orFalse
import app.remove.service.ApiService
import app.ui2.IxveLioHelpers
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult

class DeviceRegistrar(
    private val application: IxveLioApplication,
    private val language: String
) {
    suspend fun execute(): Unit = coroutineScope {
        // Falls back to the default locale's country when the preference yields null, for example
        // when no IP lookup has succeeded.
        val country = PrefsHelper.getStringPref(
            AppContextProvider.get(),
            "COUNTRY_CODE"
        ) ?: Locale.getDefault().country
        val api = application
        val result = IxveLioHelpers.runInBackground {
            val apiService = api.apiService.value as ApiService
            val androidId = Settings.Secure.getString(
                api.contentResolver,
                "android_id"
            )
            val installerPackage = api.packageManager.getInstallerPackageName(
                api.applicationContext.packageName
            )
            // Only an exact match with the Play Store installer package counts; the safe call
            // passes a null installer name on to orFalse.
            val isFromPlayStore = installerPackage
                ?.equals("com.android.vending")
                .orFalse()

            apiService.registerToken(
                androidId,
                "",
                "99702",
                "ads",
                Build.VERSION.RELEASE,
                "6.3.1",
                Build.MODEL,
                country,
                language,
                isFromPlayStore
            )
        }
        if (result is CustomResult.Success) {
            PrefsHelper.putBooleanPref(
                AppContextProvider.get(),
                "REGISTERED_DEVICE_TOKEN",
                true
            )
        }
    }
}
