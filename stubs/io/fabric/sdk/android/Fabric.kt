// Stand-in for Fabric (crash reporting): it logs the kits it starts.
package io.fabric.sdk.android

import android.content.Context
import android.util.Log

object Fabric {
    /**
     * Only logs kit names; the real with initializes them.
     */
    fun with(context: Context, vararg kits: Any) = kits.forEach { Log.i("Fabric", "started ${it.javaClass.simpleName}") }
}
