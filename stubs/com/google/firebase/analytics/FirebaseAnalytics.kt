// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, not served
// here), with only the members the app calls. There is no Analytics backend: each event and user
// property is written to Logcat (tag "FA") and nothing else is kept.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" }.orEmpty()
        Log.i(TAG, "Logging event: name=$name, params={$values}")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "Setting user property: $name=$value")
    }

    companion object {
        private const val TAG = "FA"
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
