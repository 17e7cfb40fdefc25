/*
 * Window helpers for an activity: screen kept on, immersive full screen, status-bar colour, and a
 * screen_view analytics event named after the activity's class.
 */
package com.calrera.chestchallenge.utils

import android.app.Activity
import android.os.Bundle
import android.view.*
import com.calrera.chestchallenge.R
import com.google.firebase.analytics.FirebaseAnalytics

object ActivityHelper {

    fun keepScreenOn(activity: Activity) = activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    fun hideSystemUi(activity: Activity) {
        // Assigning replaces any earlier visibility flags; sticky immersive lets bars swiped into
        // view hide again on their own.
        activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    fun applyTheme(activity: Activity) {
        activity.window.statusBarColor = activity.resources.getColor(R.color.colorPrimaryDark)
    }

    fun trackScreenView(activity: Activity) = FirebaseAnalytics.getInstance(activity)
            .logEvent("screen_view", Bundle().apply { putString("screen_name", activity.javaClass.simpleName) })
}
