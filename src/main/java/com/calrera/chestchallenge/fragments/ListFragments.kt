/*
 * Three list screens built in onCreate: the 30 workout days with rep counts and check marks, the
 * exercise names, and follow-us names from resource arrays. Tapping a workout day asks
 * ChallengeManager to record it and opens CongratsActivity only when it is accepted; tapping a
 * follow entry opens the URL at the same index of follow_urls.
 */
package com.calrera.chestchallenge.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ListFragment
import android.view.View
import android.widget.*
import com.calrera.chestchallenge.*
import com.calrera.chestchallenge.utils.ChallengeManager

class WorkoutFragment : ListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once, so marks only reflect days recorded before this fragment was created.
        val done = ChallengeManager.currentDay(context!!)
        listAdapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, List(ChallengeManager.DAYS) {
            // Position 0 reads as day 1 with reps(0) = 10; with done = 2, positions 0 and 1 get
            // the mark.
            getString(R.string.day_reps, it + 1, ChallengeManager.reps(it)) + if (it < done) " ✓" else ""
        })
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        if (ChallengeManager.recordDay(context!!, position))
            startActivity(Intent(context, CongratsActivity::class.java).putExtra("workout_day", position))
    }

    companion object {
        fun newInstance() = WorkoutFragment()
    }
}

class ExercisesFragment : ListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listAdapter = ArrayAdapter.createFromResource(context!!, R.array.exercises, android.R.layout.simple_list_item_1)
    }

    companion object {
        fun newInstance() = ExercisesFragment()
    }
}

class FollowUsFragment : ListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listAdapter = ArrayAdapter.createFromResource(context!!, R.array.follow_names, android.R.layout.simple_list_item_1)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resources.getStringArray(R.array.follow_urls)[position])))
    }

    companion object {
        fun newInstance() = FollowUsFragment()
    }
}
