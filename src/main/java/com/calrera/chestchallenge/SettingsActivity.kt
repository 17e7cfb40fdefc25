/*
 * Hosts the preference screen. It adds SettingsFragment to its container through the platform
 * fragment manager, not the support one. Up navigation behaves like the back key.
 */
package com.calrera.chestchallenge

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.calrera.chestchallenge.fragments.SettingsFragment
import com.calrera.chestchallenge.utils.ActivityHelper

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        ActivityHelper.keepScreenOn(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fragment is added only on the first creation. After recreation the framework
        // restores it, so it is not added twice.
        if (savedInstanceState == null) fragmentManager.beginTransaction().add(R.id.settingsContainer, SettingsFragment.newInstance()).commit()
    }

    override fun onResume() {
        super.onResume()
        ActivityHelper.trackScreenView(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, including ones it does not handle.
        return true
    }

}
