/*
 * Shown when a workout day is finished. It reads the day index from the launching intent and lets
 * the user share that day's result. It stores whether the whole challenge is now complete and
 * cancels the reminder if it is. The done button, the back key and the done menu item all lead
 * home through openHome.
 */
package com.calrera.chestchallenge

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.calrera.chestchallenge.extensions.put
import com.calrera.chestchallenge.extensions.sharedPrefs
import com.calrera.chestchallenge.utils.ActivityHelper
import com.calrera.chestchallenge.utils.ChallengeManager
import com.calrera.chestchallenge.utils.ReminderManager
import com.calrera.chestchallenge.utils.analytics.ShareEvent
import com.calrera.chestchallenge.utils.analytics.log
import kotlinx.android.synthetic.main.activity_congrats.*
import org.jetbrains.anko.share

class CongratsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_congrats)
        ActivityHelper.keepScreenOn(this)
        // When the extra is missing the index falls back to 0. It is zero-based, so 0 means the
        // first day.
        val dayNum = intent.getIntExtra("workout_day", 0)
        btnDone.setOnClickListener {
            openHome()
        }
        btnShare.setOnClickListener {
            // The shared text shows the day as dayNum + 1, so an index of 0 is shown as day 1.
            share(getString(R.string.completion_share_template, dayNum + 1, "https://play.google.com/store/apps/details?id=com.calrera.chestchallenge&hl=en"))
            log(ShareEvent.DAY_SHARE)
        }
        ActivityHelper.hideSystemUi(this)

        val isChallengeCompleted = ChallengeManager.isCompleted(this)
        val sharedPref = sharedPrefs("com.calrera.chestchallenge.PREFS")
        // HomeActivity reads this key when it is created, to decide whether to show the
        // challenge-completed dialog.
        sharedPref.put("workoutChallengeCompleted", isChallengeCompleted)
        if (isChallengeCompleted) {
            // Once the challenge is complete, no further daily reminder is wanted.
            ReminderManager.cancel(this)
        }

    }

    override fun onResume() {
        super.onResume()
        ActivityHelper.trackScreenView(this)
    }

    /**
     * Back does not return to the workout screen; it goes home like the done button.
     */
    override fun onBackPressed() {
        openHome()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_congrats, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.action_done) {
            openHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * finish() removes this screen, so going back from home cannot return to it.
     */
    private fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

}
