package com.zenvovio.android.damobile.activity

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.appindexing.AppIndex
import com.google.android.gms.common.api.GoogleApiClient
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.util.DeviationDownloader
import com.zenvovio.android.damobile.util.IntentUtils
import routing.IntentRouter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseActivity : AppCompatActivity() {
    companion object {
        /**
         * This lives in the companion object, so the flag is shared by every activity and survives
         * for the life of the process. The intro therefore launches at most once per process.
         */
        private val introShown = AtomicBoolean(false)

        /** The YouTube player's developer key that the older screens hand to the player; the first commit holds none. */
        const val YOUTUBE_KEY = ""

        var isActive: Boolean = true

        /** Set once the older settings screens have applied the user's content settings. */
        @JvmField
        var initialized: Boolean = false
        val sessionState = AtomicBoolean(DAMobileApplication.serviceLocator.apiClient.isUserSession())

        /**
         * Class of the most recently resumed activity
         */
        var lastActivityClass: Class<AppCompatActivity>? = null
            private set
    }

    private val started = AtomicBoolean(false)

    private fun showIntroIfNeeded() {
        // The intro is shown only on HomeActivity, only without a user session, and only when the
        // intent has no unsafe extras.
        if (!introShown.get()
            && this is HomeActivity
            && !DAMobileApplication.serviceLocator.apiClient.isUserSession()
            && IntentUtils.hasNoUnsafeExtras(intent)) {
            startActivity(Intent(this, IntroActivity::class.java))
            // The flag is set here because this check runs on every onResume. Without it,
            // returning from IntroActivity would launch the intro again.
            introShown.set(true)
        }
    }

    open fun markIntroShown() {
        introShown.set(true)
    }

    /** The Google API client (App Indexing) that screens connect while they are started. */
    val googleApiClient: GoogleApiClient by lazy { GoogleApiClient.Builder(this).addApi(AppIndex.API).build() }

    /** Called when the signed-in state may have changed; subclasses react to it. */
    open fun onLoggedInStateChanged() {
    }

    /** Re-reads the signed-in state after it changed here (a logout from the settings). */
    open fun refreshUser() {
        onLoggedInStateChanged()
    }

    /** Called when a user session has started; subclasses react to it. */
    open fun onLoggedIn() {
    }

    override fun onBackPressed() {
        if (started.get() && !isActivityGone(this)) {
            super.onBackPressed()
        }
    }

    override fun onLowMemory() {
        Log.d("gc", "had to trigger onLowMemory")
        FeedCache.clear()
        super.onLowMemory()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        IntentRouter.handleIntent(this, intent, true)
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume, so the receiver is held only while the
        // activity is resumed.
        DeviationDownloader.unregisterDownloadReceiver(this)

        // The timer runs only between onResume and onPause. It restarts with 5 minutes on each
        // resume.
        DAMobileApplication.serviceLocator.sessionTimer.stop()
    }

    override fun onResume() {
        super.onResume()

        // The cast cannot fail, because every BaseActivity is an AppCompatActivity.
        @Suppress("UNCHECKED_CAST")
        lastActivityClass = javaClass as Class<AppCompatActivity>

        DAMobileApplication.serviceLocator.sessionTimer.start(5, TimeUnit.MINUTES)

        showIntroIfNeeded()

        DeviationDownloader.registerDownloadReceiver(this)
    }

    override fun onStart() {
        super.onStart()
        started.set(true)
    }

    override fun onStop() {
        super.onStop()
        started.set(false)
    }
}
