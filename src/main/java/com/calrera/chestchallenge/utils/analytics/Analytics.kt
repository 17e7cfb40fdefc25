/*
 * Logs a share analytics event carrying the ShareEvent's constant name as its event parameter.
 */
package com.calrera.chestchallenge.utils.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

enum class ShareEvent { APP_SHARE, DAY_SHARE }

fun Context.log(event: ShareEvent) = FirebaseAnalytics.getInstance(this).logEvent("share", Bundle().apply { putString("event", event.name) })
