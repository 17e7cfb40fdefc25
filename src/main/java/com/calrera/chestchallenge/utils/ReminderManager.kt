/*
 * Sets a daily wake-up alarm that fires ReminderReceiver, which posts a notification opening
 * HomeActivity. schedule and cancel build an equal PendingIntent each time, so cancel removes the
 * alarm schedule set and a new schedule replaces the old one.
 */
package com.calrera.chestchallenge.utils

import android.app.*
import android.content.*
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.calrera.chestchallenge.*
import com.calrera.chestchallenge.extensions.*
import java.util.Calendar.*

object ReminderManager {

    fun schedule(context: Context, hourOfDay: Int, minute: Int) {
        val time = currentCalendar()
        time.set(HOUR_OF_DAY, hourOfDay)
        time.set(MINUTE, minute)
        time.set(SECOND, 0)
        // A time already past moves to tomorrow: at 10:00, a 09:00 reminder first fires tomorrow
        // at 09:00.
        if (time.before(currentCalendar())) time.add(DATE, 1)
        alarms(context).setRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, reminder(context))
    }

    fun cancel(context: Context) = alarms(context).cancel(reminder(context))

    private fun alarms(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun reminder(context: Context) = PendingIntent.getBroadcast(context, 0, Intent(context, ReminderReceiver::class.java), 0)
}

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.notificationService()
        // Channels exist from API 26; creating one that exists leaves it in place.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(NotificationChannel("reminder", "Reminder", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The fixed id 1 makes each reminder replace the previous one.
        notificationManager.notify(1, NotificationCompat.Builder(context, "reminder")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.msg_reminder))
                .setContentIntent(PendingIntent.getActivity(context, 0, Intent(context, HomeActivity::class.java), 0))
                .build())
    }
}
