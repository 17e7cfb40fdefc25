/*
 * Robolectric tests driving the app end to end through its activities, using helpers that build
 * HomeActivity, read the next scheduled alarm, run pending main-looper work and fetch the next
 * started activity or shared text. State goes through the app's private preference file.
 */
package com.calrera.chestchallenge

import android.app.*
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.widget.*
import com.calrera.chestchallenge.extensions.*
import kotlinx.android.synthetic.main.activity_congrats.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.sharedPrefs("com.calrera.chestchallenge.PREFS")
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private fun alarm() = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
    private fun idle() = ShadowLooper.idleMainLooper()
    private fun started() = shadowOf(app).nextStartedActivity
    // share wraps the send intent in a chooser, so the text is read from the chooser's
    // EXTRA_INTENT.
    private fun shared() = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    private fun HomeActivity.open(button: Int, position: Int): ListView {
        findViewById<Button>(button).performClick()
        // Fragment transactions run on the main looper, so it is idled before the list is looked
        // up.
        idle()
        val list = findViewById<ListView>(android.R.id.list)
        // performItemClick needs a row view, so getView builds one to reach the fragment's
        // onListItemClick.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        return list
    }

    @Test fun homeScreen() {
        // Posts a notification first; the test expects none left once HomeActivity is up.
        app.notificationService().notify(1, Notification())
        val home = home()
        assertEquals("Ad", home.findViewById<TextView>(R.id.adView).text)
        assertTrue(ShadowLog.getLogsForTag("Fabric").any() && shadowOf(app.notificationService()).size() == 0)
        shadowOf(home).clickMenuItem(R.id.action_share)
        assertTrue(shared().startsWith(app.getString(R.string.msg_share) + "https://play.google.com"))
        assertEquals(2, home.open(R.id.btnExercises, 0).count)
        shadowOf(home).clickMenuItem(android.R.id.home)
        idle()
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)
        home.open(R.id.btnFollowUs, 1)
        assertEquals("https://twitter.com/calrera", started().dataString)
        // With no days done, position 1 is not the next day, so nothing starts; position 0 opens
        // congrats with workout_day 0.
        home.open(R.id.btnWorkout, 1)
        assertNull(started())
        home.open(R.id.btnWorkout, 0)
        assertEquals(0, started().getIntExtra("workout_day", -1))
    }

    @Test fun settings() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().recreate().get()
        assertEquals(1, settings.findViewById<FrameLayout>(R.id.settingsContainer).childCount)
        val list = settings.findViewById<ListView>(android.R.id.list)
        list.performItemClick(null, 1, 0)
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(7, 45)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        // %tR formats the trigger time as 24-hour HH:MM.
        assertEquals("07:45", "%tR".format(alarm()!!.triggerAtTime))
        // Position 0 turns the notification switch off, which must cancel the alarm.
        list.performItemClick(null, 0, 0)
        assertNull(alarm())
    }

    @Test fun migrationAndReminder() {
        // A 12-hour time string under this key; starting HomeActivity must turn it into a 00:30
        // reminder due within a day.
        prefs.edit().putString("com.calrera.chestchallenge.TXTV_MSG", "12:30 AM").apply()
        home()
        val at = alarm()!!.triggerAtTime
        assertTrue("%tR".format(at) == "00:30" && at - System.currentTimeMillis() in 0..AlarmManager.INTERVAL_DAY)
        // Sending the alarm's PendingIntent broadcasts to ReminderReceiver; idling delivers it.
        alarm()!!.operation!!.send()
        idle()
        val open = shadowOf(app.notificationService()).allNotifications.single().contentIntent
        assertEquals(HomeActivity::class.java.name, shadowOf(open).savedIntent.component!!.className)
    }

    @Test fun challengeCompleted() {
        prefs.put("daysDone", 30)
        prefs.put("workoutChallengeCompleted", true)
        home()
        // With all 30 days done HomeActivity shows a dialog, whose positive button must clear the
        // completed flag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(prefs.get("workoutChallengeCompleted", true))
    }

    @Test fun congrats() {
        val intent = Intent(app, CongratsActivity::class.java).putExtra("workout_day", 4)
        val congrats = Robolectric.buildActivity(CongratsActivity::class.java, intent).setup().get()
        congrats.btnShare.performClick()
        // workout_day is zero-based, so 4 is shared as day 5.
        assertTrue(shared().startsWith("I did day 5 "))
        congrats.btnDone.performClick()
        assertEquals(HomeActivity::class.java.name, started().component!!.className)
    }
}
