// Stand-in for firebase-analytics-ktx's `Firebase.analytics` extension on the ktx Firebase object
// (not served here): the one FirebaseAnalytics stand-in instance, which logs to Logcat.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
