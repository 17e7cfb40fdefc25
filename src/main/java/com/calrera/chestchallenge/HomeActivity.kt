/*
 * Acts as the main screen. Its buttons swap the workout, exercises and follow-us fragments into a
 * single container and add each swap to the back stack, or they open settings. A back-stack
 * listener shows the up arrow only while a fragment is stacked. On creation it clears
 * notifications, then offers a reset if the stored completion flag is set. It also moves the old
 * reminder settings once and loads ads. The flag it reads is written by CongratsActivity and by
 * the migration.
 */
package com.calrera.chestchallenge

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.crashlytics.android.Crashlytics
import com.calrera.chestchallenge.ads.AdManager
import com.calrera.chestchallenge.extensions.currentCalendar
import com.calrera.chestchallenge.extensions.defaultPrefs
import com.calrera.chestchallenge.extensions.get
import com.calrera.chestchallenge.extensions.notificationService
import com.calrera.chestchallenge.extensions.put
import com.calrera.chestchallenge.extensions.sharedPrefs
import com.calrera.chestchallenge.extensions.stringOf
import com.calrera.chestchallenge.fragments.ExercisesFragment
import com.calrera.chestchallenge.fragments.FollowUsFragment
import com.calrera.chestchallenge.fragments.WorkoutFragment
import com.calrera.chestchallenge.utils.ActivityHelper
import com.calrera.chestchallenge.utils.ChallengeManager
import com.calrera.chestchallenge.utils.ReminderManager
import com.calrera.chestchallenge.utils.analytics.ShareEvent
import com.calrera.chestchallenge.utils.analytics.log
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.share
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        ActivityHelper.applyTheme(this)
        ActivityHelper.keepScreenOn(this)
        Fabric.with(this, Crashlytics())

        // Removes any notification this app has already posted, such as the daily reminder, once
        // the user opens the app.
        notificationService().cancelAll()

        //Keeps home button state in sync
        supportFragmentManager.addOnBackStackChangedListener {
            // The first replaceFragment raises the count from 0 to 1 and the up arrow appears.
            // Popping back to 0 hides it again.
            updateHomeButton()
        }

        btnFollowUs.setOnClickListener {
            replaceFragment(FollowUsFragment.newInstance())
        }
        btnWorkout.setOnClickListener {
            replaceFragment(WorkoutFragment.newInstance())
        }
        btnExercises.setOnClickListener {
            replaceFragment(ExercisesFragment.newInstance())
        }
        btnSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        // The dialog reads the completion flag before migrateSettings writes it. On the run that
        // migrates, it therefore sees the earlier stored value, or false if none was stored.
        showChallengeCompletedDialog()
        migrateSettings()

        AdManager.loadAds(this)
    }

    override fun onResume() {
        super.onResume()
        ActivityHelper.trackScreenView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when {
            item != null && item.itemId == R.id.action_share -> {
                share("${stringOf(R.string.msg_share)}https://play.google.com/store/apps/details?id=com.calrera.chestchallenge&hl=en")
                log(ShareEvent.APP_SHARE)
                return true
            }
            item != null && item.itemId == R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun updateHomeButton() {
        val canBack = supportFragmentManager.backStackEntryCount > 0
        supportActionBar?.setDisplayHomeAsUpEnabled(canBack)
    }

    /**
     * The up arrow is shown only while the back stack is not empty, so each press pops one
     * fragment.
     */
    override fun onSupportNavigateUp(): Boolean {
        supportFragmentManager.popBackStack()
        return true
    }

    private fun showChallengeCompletedDialog() {
        val sharedPref = sharedPrefs("com.calrera.chestchallenge.PREFS")
        val isChallengeCompleted = sharedPref.get("workoutChallengeCompleted", false)
        if (isChallengeCompleted) {
            alert(stringOf(R.string.msg_challenge_completed)) {
                positiveButton(android.R.string.yes) {
                    // Yes resets the challenge through ChallengeManager.
                    ChallengeManager.reset(ctx)
                }

                // No only closes the dialog and leaves the stored flag as it is.
                negativeButton(android.R.string.no) {
                    it.dismiss()
                }
            }.show()
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // addToBackStack lets back and up restore the previous fragment, or the empty container.
        // It also fires the listener that updates the up arrow.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit()
    }


    // One-time move of the old reminder settings to the current preference keys
    private fun migrateSettings() {
        val sharedPreferences = sharedPrefs("com.calrera.chestchallenge.PREFS")
        // isAppUpdated is set at the end whether or not the parse succeeded, because the catch
        // does not rethrow. The migration therefore runs at most once.
        if (!sharedPreferences.get("isAppUpdated", false)) {
            // If the old checkbox was never saved, the default is true, so reminders stay on.
            val isCheckboxChecked = sharedPreferences.get("com.calrera.chestchallenge.SHW_CANCEL_BTN", true)
            try {
                defaultPrefs().edit().putBoolean(stringOf(R.string.prefKeyNotification), isCheckboxChecked).apply()

                // The old reminder time was stored as 12-hour text. A missing or unparsable value
                // makes parse throw, which leads to the catch block.
                val triggerTime = sharedPreferences.get("com.calrera.chestchallenge.TXTV_MSG", null)
                val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                val calendar = currentCalendar()
                // Only the time of day is kept. HOUR_OF_DAY converts it to 24-hour form, so "07:30
                // PM" gives hour 19 and minute 30.
                calendar.time = timeFormat.parse(triggerTime)
                val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                sharedPreferences.put("reminder-hourOfDay", hourOfDay)
                sharedPreferences.put("reminder-minute", minute)
                if (isCheckboxChecked) {
                    // Cancelling before scheduling replaces any existing reminder instead of
                    // adding a second one.
                    ReminderManager.cancel(this)
                    ReminderManager.schedule(this, hourOfDay, minute)
                }
            } catch (e: Exception) {
                // The fallback uses any hour and minute already stored, or 9:00 if none were saved.
                val hourOfDay = sharedPreferences.get("reminder-hourOfDay", 9)
                val minute = sharedPreferences.get("reminder-minute", 0)
                if (isCheckboxChecked) {
                    ReminderManager.cancel(this)
                    ReminderManager.schedule(this, hourOfDay, minute)
                }
            }

            // Writes the completion flag for installs that had no flag yet, so later launches can
            // show the dialog.
            val isChallengeCompleted = ChallengeManager.isCompleted(this)
            sharedPreferences.put("workoutChallengeCompleted", isChallengeCompleted)
            if (isChallengeCompleted) {
                ReminderManager.cancel(this)
            }
            sharedPreferences.put("isAppUpdated", true)
        }
    }

}
