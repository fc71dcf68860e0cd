package app.startup

import android.provider.Settings
import app.core2.PrefsHelper
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupWorkTest {
    /**
     * Joining startupWork at construction makes each test start after the application's own
     * startup work.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    private fun <T> withBackend(block: () -> T): T {
        val backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        try { return block() } finally { backend.stop() }
    }

    @Test
    fun countryCodeAndRegistrationAreStoredWhenTheBackendAnswers() = withBackend {
        // A fixed ANDROID_ID is set before DeviceRegistrar runs.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        runBlocking {
            CountryCodeSetup(app).execute()
            DeviceRegistrar(app, "en").execute()
        }
        assertEquals(Locale.getDefault().country.ifEmpty { "US" }, PrefsHelper.getStringPref(app, "COUNTRY_CODE"))
        assertTrue(PrefsHelper.getBooleanPref(app, "REGISTERED_DEVICE_TOKEN", false))
    }

    @Test
    fun aFailedCallStoresNothing() {
        runBlocking {
            CountryCodeSetup(app).execute()
            DeviceRegistrar(app, "en").execute()
        }
        assertNull(PrefsHelper.getStringPref(app, "COUNTRY_CODE"))
        assertFalse(PrefsHelper.getBooleanPref(app, "REGISTERED_DEVICE_TOKEN", false))
    }

    @Test
    fun anUnavailableReferrerServiceIsKeptAsAnEmptyReferrer() {
        PrefsHelper.setReferrer("stale")
        // Both setup finishing with response code 1 and a disconnect must overwrite "stale" with
        // an empty referrer.
        InstallReferrerCallback(app, 1).onInstallReferrerSetupFinished(1)
        assertEquals("", PrefsHelper.getStringPref(app, "REFERRER"))
        PrefsHelper.setReferrer("stale")
        InstallReferrerCallback(app, 0).onInstallReferrerServiceDisconnected()
        assertEquals("", PrefsHelper.getStringPref(app, "REFERRER"))
    }
}
