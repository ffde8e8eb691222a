// Stand-in for Google Analytics for Firebase (firebase-analytics, served from Google's Maven
// repository only, and needing a Firebase project): keeps the events and user properties it is
// given in memory, in order, and logs them through the platform log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase

class FirebaseAnalytics {
    val events: MutableList<Pair<String, Bundle?>> = mutableListOf()
    val userProperties: MutableMap<String, String?> = linkedMapOf()

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "event $name $params")
        events += name to params
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}

/** The app's analytics instance. */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
