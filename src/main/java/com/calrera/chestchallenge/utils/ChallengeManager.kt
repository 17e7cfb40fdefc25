/*
 * Keeps challenge progress as a single daysDone count in a private preference file.
 */
package com.calrera.chestchallenge.utils

import android.content.Context
import com.calrera.chestchallenge.extensions.*

object ChallengeManager {
    const val DAYS = 30

    private fun prefs(context: Context) = context.sharedPrefs("com.calrera.chestchallenge.PREFS")

    fun currentDay(context: Context) = prefs(context).get("daysDone", 0)

    fun recordDay(context: Context, day: Int): Boolean {
        // Only the next day is taken: with daysDone 3, day 3 saves 4; day 2 or 5 returns false.
        if (day != currentDay(context) || day >= DAYS) return false
        prefs(context).put("daysDone", day + 1)
        return true
    }

    // Day 0 needs 10 reps, day 29 needs 68.
    fun reps(day: Int) = 10 + 2 * day

    fun isCompleted(context: Context) = currentDay(context) >= DAYS

    fun reset(context: Context) {
        prefs(context).put("daysDone", 0)
        prefs(context).put("workoutChallengeCompleted", false)
    }
}
