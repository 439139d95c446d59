/*
 * Shows the events recorded by the BI event logger in a scrolling list, with an empty-state
 * message when there are none and a toolbar up arrow that closes the screen.
 */
package com.zenvovio.android.damobile.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ActivityBiLogBinding
import com.zenvovio.android.damobile.DAMobileApplication
import ui.events.EventsAdapter

/**
 * Displays BI event logs on screen
 */
class BiLogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(ActivityBiLogBinding.inflate(layoutInflater)) {
            setContentView(root)
            with(toolbar) {
                title = "Bi Event Logs"
                setSupportActionBar(this)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            val events = DAMobileApplication.serviceLocator.biEventLogger.logs
            // The empty message is set once, from the list read when the screen is created, and
            // nothing in this screen changes it later.
            emptyStateMessage.isVisible = events.isEmpty()
            logs.layoutManager = LinearLayoutManager(this@BiLogActivity)
            logs.adapter = EventsAdapter(events)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and finishes this activity; every
        // other item goes to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
