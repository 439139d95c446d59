/*
 * Checks three pieces of app state that the signed-in user drives. AppPreferences values are kept
 * separately for each MatureSettings.userName. The service locator's BI event logger records built
 * UxEvents only while its preference switch is on, putting the newest first.
 * GlobalStateData.updateSession sets the user name, uuid and flags, which logout clears again.
 * Session updates reach MatureSettings through the main looper, so the tests run it until idle
 * before reading.
 */
package com.zenvovio.android.damobile.core

import android.os.Looper
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.auth.DVNTSession
import com.zenvovio.android.ktsdk.auth.DVNTSessionCounts
import com.zenvovio.android.ktsdk.auth.DVNTSessionUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Per-user preferences, the admin event log, and what a session update tells the app. */
@RunWith(RobolectricTestRunner::class)
class PreferencesAndSessionTest {

    @Test
    fun preferencesAreKeptPerSignedInUser() {
        // Setting the user name chooses whose preferences are read, so alice's dismissal must not
        // show up for bob.
        MatureSettings.userName = "alice"
        assertTrue(AppPreferences.hasNewWhatsNew())
        AppPreferences.markWhatsNewDismissed()
        assertFalse(AppPreferences.hasNewWhatsNew())

        MatureSettings.userName = "bob"
        assertTrue(AppPreferences.hasNewWhatsNew())
        // With no user signed in, the what's-new flag still reads as new.
        MatureSettings.userName = null
        assertTrue(AppPreferences.hasNewWhatsNew())
    }

    @Test
    fun theEventLogRecordsOnlyWhileSwitchedOnNewestFirst() {
        val logger = DAMobileApplication.serviceLocator.biEventLogger
        // The logger is shared through the service locator, so entries from earlier activity are
        // cleared before counting.
        logger.logs.clear()
        UxEvent().withView(Screen.HOME).withAction(AppEvent.CONTENT_VIEW).build()
        // Just building the event is enough to feed the logger, so an empty log here shows the
        // switch is off by default.
        assertTrue(logger.logs.isEmpty())

        AppPreferences.setLogBiEvent(true)
        UxEvent().withView(Screen.HOME).withAction(AppEvent.CONTENT_VIEW).build()
        UxEvent().withView(Screen.SEARCH).withComponent(Component.ALL).withAction(AppEvent.CLICK_STAR).put("n", 2).build()
        assertEquals(2, logger.logs.size)
        // logs[0] is the SEARCH event built last, which shows the newest entry comes first. Its
        // payload holds only the "n" value put on it.
        assertEquals("daandroid:search::all::click_star", logger.logs[0].event)
        assertEquals(mapOf("n" to 2), logger.logs[0].payload)
    }

    @Test
    fun aSessionUpdateSetsTheUserAndItsFlagsAndLogoutClearsThem() {
        GlobalStateData.updateSession(DVNTSession(
            DVNTSessionUser(userType = "admin", userUUID = "u-1", userName = "ashvale", verified = true),
            DVNTSessionCounts(unreadNotesCount = 2, unreadNotificationsCount = 0),
            chatEnabled = null
        ))
        // The session update is applied through posted work, so running the main looper until idle
        // makes the user name visible.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ashvale", MatureSettings.userName)
        assertEquals("u-1", GlobalStateData.getUserUuid())
        assertTrue(GlobalStateData.isAdmin())
        // chatEnabled passed as null must count as chat being disabled.
        assertTrue(GlobalStateData.isChatDisabled())

        GlobalStateData.logout()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(MatureSettings.userName)
        assertFalse(GlobalStateData.isAdmin())
    }

    @Test
    fun logoutDropsTheAvatarPickedInTheSession() {
        GlobalStateData.updateSession(DVNTSession(DVNTSessionUser(userName = "ashvale", userIconUrl = "http://127.0.0.1/a.png")))
        GlobalStateData.avatarOverride = "file:///picked.jpg"
        // Logging out clears avatarUrl completely; it does not fall back to the session's
        // userIconUrl.
        GlobalStateData.logout()
        assertNull(GlobalStateData.avatarUrl)
    }
}
