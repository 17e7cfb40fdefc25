/*
 * Shorthand helpers for Context services and SharedPreferences; get and put overloads are picked
 * by the type of the default or value, and writes use apply(), so they show in memory at once and
 * reach disk later.
 */
package com.calrera.chestchallenge.extensions

import android.app.NotificationManager
import android.content.*
import android.preference.PreferenceManager
import java.util.Calendar

fun Context.sharedPrefs(name: String) = getSharedPreferences(name, Context.MODE_PRIVATE)
fun Context.defaultPrefs() = PreferenceManager.getDefaultSharedPreferences(this)
fun Context.notificationService() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
fun Context.stringOf(id: Int) = getString(id)
fun currentCalendar() = Calendar.getInstance()

/**
 * A stored value of another type makes the Android getter throw ClassCastException.
 */
fun SharedPreferences.get(key: String, default: Boolean) = getBoolean(key, default)
fun SharedPreferences.get(key: String, default: Int) = getInt(key, default)
fun SharedPreferences.get(key: String, default: String?): String? = getString(key, default)
fun SharedPreferences.put(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
fun SharedPreferences.put(key: String, value: Int) = edit().putInt(key, value).apply()
