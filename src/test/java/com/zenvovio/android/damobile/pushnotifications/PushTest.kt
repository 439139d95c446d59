/*
 * Follows a push from token registration to the banner, the system notification and a tap, under
 * Robolectric with the API from ApiStandInRule. The FCM service is built through Robolectric so
 * that onNewToken runs as a real service instance. MyFcmListenerService.showNotification is then
 * fed RemoteMessage data maps built by hand. For the watch push, that call both shows the in-app
 * banner over the open HomeActivity and posts a notification, whose content intent is started to
 * see where a tap lands.
 */
package com.zenvovio.android.damobile.pushnotifications

import android.app.NotificationManager
import android.content.Context
import android.view.MotionEvent
import android.view.View
import app.pushnotifications.InAppManager
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.home.HomeTesting
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    /**
     * Builds a message whose data map holds the given pairs; type, username and message are the
     * keys these pushes use.
     */
    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun tokenIsRegisteredAndATappedPushOpensItsScreen() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor()) as HomeActivity
        // A new token must be sent to the server, which shows up as the register request in the
        // API's log.
        Robolectric.buildService(MyFcmListenerService::class.java).create().get().onNewToken("device-token-1")
        assertTrue(Screens.waitFor { HomeTesting.requests().contains("POST /api/v1/oauth2/push/register") })

        val app = RuntimeEnvironment.getApplication()
        MyFcmListenerService.showNotification(app, push("type" to "watch", "username" to "brindlefox", "message" to "brindlefox is now watching you"))
        // the in-app banner shows it over the open app
        val banner = home.findViewById<View>(R.id.in_app_notification)
        assertTrue(Screens.waitFor { banner.visibility == View.VISIBLE })
        assertEquals("brindlefox is now watching you", banner.findViewById<TextView>(R.id.message).text.toString())
        // swiped past half the screen, it goes before its time is up
        val width = home.resources.displayMetrics.widthPixels.toFloat()
        // Down at x = 10, then a move and up at 0.8 of the screen width, past half the screen;
        // settle lets the banner react between events.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to width * 0.8f, MotionEvent.ACTION_UP to width * 0.8f)) {
            // Every event uses down and event time 0 and meta state 0; only the x positions matter
            // for the swipe.
            banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
            Screens.settle(50)
        }
        assertTrue(Screens.waitFor(1_000) { banner.visibility == View.GONE })
        // Dismissing the banner by swipe leaves its message in InAppManager.messages.
        assertNotNull(InAppManager.messages.value)

        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("brindlefox is now watching you", shadowOf(posted).contentText)
        // savedIntent is the intent inside the PendingIntent, so starting it acts as a tap.
        val tapped = shadowOf(posted.contentIntent).savedIntent
        val opened = Screens.start(tapped) as HomeActivity
        val entry = opened.findNavController()!!.currentBackStackEntry!!
        assertEquals(R.id.profileFragment, entry.destination.id)
        assertEquals("brindlefox", entry.arguments?.getString("username"))

        // a push of a type the app doesn't know, or without its route's value, posts nothing
        MyFcmListenerService.showNotification(app, push("type" to "unknown_kind", "message" to "x"))
        MyFcmListenerService.showNotification(app, push("type" to "note_received", "message" to "a note"))
        // getOrNull returns null instead of throwing when no second notification was posted.
        assertNull(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.getOrNull(1))
    }
}
