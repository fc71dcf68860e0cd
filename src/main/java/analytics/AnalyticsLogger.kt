package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * The app's one analytics logger: every screen logs its events (a name and its parameters)
 * through [getInstance], which hands them to Firebase Analytics.
 */
class AnalyticsLogger private constructor(private val analytics: FirebaseAnalytics) {

    fun logEvent(name: String, params: Bundle?) = analytics.logEvent(name, params)

    companion object {
        private val shared by lazy { AnalyticsLogger(Firebase.analytics) }

        @JvmStatic
        fun getInstance(): AnalyticsLogger = shared
    }
}
