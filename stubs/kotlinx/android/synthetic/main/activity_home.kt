// Stand-in for Kotlin Android Extensions' views of activity_home.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.view.View
import com.calrera.chestchallenge.R

/**
 * Typed View, unlike real synthetics, which use the layout's type.
 */
val Activity.btnWorkout: View get() = findViewById(R.id.btnWorkout)
val Activity.btnExercises: View get() = findViewById(R.id.btnExercises)
val Activity.btnFollowUs: View get() = findViewById(R.id.btnFollowUs)
val Activity.btnSettings: View get() = findViewById(R.id.btnSettings)
