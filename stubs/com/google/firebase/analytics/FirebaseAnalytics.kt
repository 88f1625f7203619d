// Stand-in for Firebase Analytics: events are written to the log (tag FA), nothing is sent.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d("FA", "Logging event: $name, $params")
    }

    internal companion object {
        val instance = FirebaseAnalytics()
    }
}
