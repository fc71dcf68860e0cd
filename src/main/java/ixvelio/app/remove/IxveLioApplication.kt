package ixvelio.app.remove

import android.app.Application
import androidx.work.Configuration
import app.core2.PrefsHelper
import app.di2.ModuleDefinition
import app.home.SaveCounterManager
import app.remove.service.ApiServiceFactory
import app.startup.CountryCodeSetup
import app.startup.DeviceRegistrar
import app.startup.SafeInitializer
import app.worker.AppWorkerFactory
import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import java.util.Locale

/**
 * The application the manifest names: the app-wide instance, the Koin graph, WorkManager's worker
 * factory, and the install-referrer client that the start-up work connects.
 */
class IxveLioApplication : Application(), Configuration.Provider {
    lateinit var referrerClient: InstallReferrerClient

    /** The backend, built on first use. */
    val apiService = lazy { ApiServiceFactory.create(this) }

    /** The daily save counter's owner, from Koin on first use. */
    val saveCounterManager = inject<SaveCounterManager>()

    /** Runs the start-up work for as long as the process lives. */
    private val startupScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The start-up work this process runs once. */
    lateinit var startupWork: Job

    /** WorkManager starts on demand with this configuration: workers come from Koin. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(AppWorkerFactory()).build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Firebase's own start-up provider is not in this manifest: the app starts its default app itself.
        if (com.google.firebase.FirebaseApp.getApps(this).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(this)
        // One graph per Application instance (a host that creates several in one process, as the
        // tests do, drops the earlier one first).
        stopKoin()
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(ModuleDefinition.appModules)
        }
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        // The start-up work: the country code (then the install referrer), the device's
        // registration until the backend has accepted it once, and the daily save counter.
        startupWork = startupScope.launch {
            CountryCodeSetup(this@IxveLioApplication).execute()
            if (!PrefsHelper.getBooleanPref(this@IxveLioApplication, "REGISTERED_DEVICE_TOKEN", false)) {
                DeviceRegistrar(this@IxveLioApplication, Locale.getDefault().language).execute()
            }
            SafeInitializer(this@IxveLioApplication).execute(this)
        }
    }

    /** Keeps the referrer that the install-referrer service reported. */
    fun handleInstallReferrer(referrer: String) = PrefsHelper.setReferrer(referrer)

    companion object {
        @get:JvmName("requireInstance")
        lateinit var instance: IxveLioApplication

        @JvmStatic fun get(): IxveLioApplication = instance

        @JvmStatic fun getInstance(): IxveLioApplication = instance

        @JvmStatic fun getContext(): IxveLioApplication = instance

        /** A referrer that can't be read is kept as the empty string. */
        @JvmStatic fun handleInstallReferrerError(application: IxveLioApplication) = PrefsHelper.setReferrer("")
    }
}
