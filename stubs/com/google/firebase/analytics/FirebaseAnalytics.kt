// Stand-in for the analytics service: events go to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    /**
     * Only logs; the real logEvent sends events to Firebase.
     */
    fun logEvent(name: String, params: Bundle?) = Log.i("FirebaseAnalytics", "$name $params")

    companion object { fun getInstance(context: Context) = FirebaseAnalytics() }
}
