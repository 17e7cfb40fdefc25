// Stand-in for Kotlin Android Extensions' views of activity_congrats.
package kotlinx.android.synthetic.main.activity_congrats

import android.app.Activity
import android.view.View
import com.calrera.chestchallenge.R

/**
 * Looked up each access; real synthetics are cached and typed.
 */
val Activity.btnDone: View get() = findViewById(R.id.btnDone)
val Activity.btnShare: View get() = findViewById(R.id.btnShare)
