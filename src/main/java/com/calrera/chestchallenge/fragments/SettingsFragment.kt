/*
 * Shows the preference screen and ties it to the daily reminder: the notification switch schedules
 * or cancels the alarm, and the time entry opens a 24-hour picker whose choice is saved and, if
 * the switch is on, rescheduled. The time lives in the private preference file (default 09:00),
 * the switch in the default preferences the screen writes to.
 */
package com.calrera.chestchallenge.fragments

import android.app.TimePickerDialog
import android.os.Bundle
import android.preference.PreferenceFragment
import com.calrera.chestchallenge.R
import com.calrera.chestchallenge.extensions.*
import com.calrera.chestchallenge.utils.ReminderManager

class SettingsFragment : PreferenceFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.preferences)
        val prefs = activity.sharedPrefs("com.calrera.chestchallenge.PREFS")
        val notificationKey = getString(R.string.prefKeyNotification)
        val timePref = findPreference("reminderTime")
        fun hourOfDay() = prefs.get("reminder-hourOfDay", 9)
        fun minute() = prefs.get("reminder-minute", 0)
        fun showTime() = timePref.setSummary("%02d:%02d".format(hourOfDay(), minute()))
        showTime()
        // Called before the new value is saved, so it uses enabled; returning true lets the change
        // be stored.
        findPreference(notificationKey).setOnPreferenceChangeListener { _, enabled ->
            if (enabled == true) ReminderManager.schedule(activity, hourOfDay(), minute()) else ReminderManager.cancel(activity)
            true
        }
        timePref.setOnPreferenceClickListener {
            TimePickerDialog(activity, { _, hourOfDay, minute ->
                prefs.put("reminder-hourOfDay", hourOfDay)
                prefs.put("reminder-minute", minute)
                showTime()
                if (activity.defaultPrefs().get(notificationKey, true)) ReminderManager.schedule(activity, hourOfDay, minute)
            }, hourOfDay(), minute(), true).show()
            true
        }
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }
}
