// Stand-in for firebase-analytics' `Firebase.analytics` extension (not served here): the one
// FirebaseAnalytics stand-in instance, which logs to Logcat.
package com.google.firebase.analytics

import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
