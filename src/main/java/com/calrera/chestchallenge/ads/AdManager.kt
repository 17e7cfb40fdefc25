/*
 * Loads an ad into the activity's adView, which must already be in its layout.
 */
package com.calrera.chestchallenge.ads

import android.app.Activity
import com.calrera.chestchallenge.R
import com.google.android.gms.ads.*

object AdManager {
    fun loadAds(activity: Activity) = activity.findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
}
