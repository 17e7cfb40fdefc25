// Stand-in for the ad service: AdView shows "Ad" once loaded.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    /**
     * Sets text at once; the real loadAd fetches an ad asynchronously.
     */
    fun loadAd(request: AdRequest) { text = "Ad" }
}

class AdRequest {
    class Builder { fun build() = AdRequest() }
}
