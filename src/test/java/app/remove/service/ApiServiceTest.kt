package app.remove.service

import app.core2.PrefsHelper
import app.ui2.IxveLioHelpers
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    private lateinit var app: IxveLioApplication
    private lateinit var backend: BackendStandIn
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as IxveLioApplication
        runBlocking { app.startupWork.join() }
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        api = ApiServiceFactory.create(app)
    }

    @After
    fun tearDown() = backend.stop()

    private fun fetchIpInfo() = runBlocking { IxveLioHelpers.runInBackground { api.fetchIpInfo() } }

    @Test
    fun fetchIpInfoAnswersTheLocalCountry() {
        val result = fetchIpInfo()
        // The expected country is the default locale's country, or "US" when the locale has none.
        val country = Locale.getDefault().country.ifEmpty { "US" }
        // The cast throws when the call did not succeed, so an Error result fails the test here.
        assertEquals(country, (result as CustomResult.Success).data.country)
    }

    @Test
    fun aStoredBadTokenFailsAsAnApiError() {
        PrefsHelper.putStringPref(app, "ACCESS_TOKEN", "not.a.token")
        // The expiry is an hour (3_600_000 ms) ahead, outside the one-minute renewal window, so
        // the bad token is used as stored.
        PrefsHelper.putLongPref(System.currentTimeMillis() + 3_600_000L, app, "ACCESS_TOKEN_EXPIRED_AT")
        // the authenticator retries once with the same stored token, then gives up
        assertEquals(CustomResult.Error(1400), fetchIpInfo())
    }

    @Test
    fun theAccessTokenIsRenewedOnlyWithinAMinuteOfItsExpiry() {
        // The first call leaves a token; a second call right after must keep the same one, since
        // its expiry is still far off.
        fetchIpInfo()
        val token = PrefsHelper.getStringPref(app, "ACCESS_TOKEN")
        fetchIpInfo()
        assertEquals(token, PrefsHelper.getStringPref(app, "ACCESS_TOKEN"))

        // Thirty seconds ahead is inside the one-minute window, so the next call must renew the
        // token and push the expiry past soon + 60_000.
        val soon = System.currentTimeMillis() + 30_000L
        PrefsHelper.putLongPref(soon, app, "ACCESS_TOKEN_EXPIRED_AT")
        assertTrue(fetchIpInfo() is CustomResult.Success)
        // a new token runs for the default five minutes
        assertTrue(PrefsHelper.getLongPref(app, "ACCESS_TOKEN_EXPIRED_AT") > soon + 60_000L)
        assertNotEquals("", PrefsHelper.getStringPref(app, "ACCESS_TOKEN"))
    }
}
