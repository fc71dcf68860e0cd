package ixvelio.app.remove

import android.app.Application
import app.core2.PrefsHelper
import com.android.installreferrer.api.InstallReferrerClient

/**
 * The application the manifest names: the app-wide instance, and the install-referrer client that
 * the start-up work connects.
 */
class IxveLioApplication : Application() {
    lateinit var referrerClient: InstallReferrerClient

    override fun onCreate() {
        super.onCreate()
        instance = this
        referrerClient = InstallReferrerClient.newBuilder(this).build()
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
