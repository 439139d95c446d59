package com.zenvovio.android.ktsdk

import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.ktsdk.errors.DVNTError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's answers to errors and to the "session" object. */
@RunWith(RobolectricTestRunner::class)
class SdkRulesTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiStandInRule()
    }

    /**
     * This is a getter, not a stored value, because each test has its own application, so the
     * client is looked up afresh on every use.
     */
    private val client get() = DAMobileApplication.serviceLocator.apiClient

    @Test
    fun anErrorAnswerBecomesDVNTErrorAndOnlyInvalidTokenDropsTheUser() {
        Screens.start(Screens.intentFor())
        ApiStandInRule.signIn(client, "emberlark", "emberlark-pass")
        val e = assertThrows(DVNTError::class.java) { runBlocking { client.browse.topic("no-such-topic", null) } }
        assertEquals("invalid_request", e.errorResponse.error)
        assertTrue(e.errorResponse.errorDescription!!.contains("not found"))
        assertTrue(client.isUserSession())
    }

    @Test
    fun theSessionObjectCarriesTheUsersFlagsAndCounts() {
        Screens.start(Screens.intentFor())
        ApiStandInRule.signIn(client, "youngsketcher", "youngsketcher-pass")
        val session = client.sessionFlow.value!!
        assertTrue(session.user.isMinor)
        assertEquals(false, session.chatEnabled)
        assertEquals(0, session.counts?.unreadNotesCount)

        // a signed-out answer carries no session and leaves the last one in place
        client.tokenManager.resetUser()
        runBlocking { client.browse.topTopics() }
        assertEquals("youngsketcher", client.sessionFlow.value?.user?.userName)
    }

    @Test
    fun aFailedRefreshFallsBackToTheClientTokenAndKeepsTheStoredUser() {
        Screens.start(Screens.intentFor())
        // Tokens issued during sign-in live 2 seconds, and later tokens live 3600. Clearing
        // refreshTokens makes the refresh_token grant fail with invalid_grant.
        api.store().tokenLifetimeSeconds = 2
        ApiStandInRule.signIn(client, "ashvale", "ashvale-pass")
        api.store().tokenLifetimeSeconds = 3600
        api.store().refreshTokens.clear()
        Thread.sleep(1600)
        // The session is cleared so that the null check below shows the fallback call brought back
        // no session.
        client.sessionFlow.value = null
        assertTrue(runBlocking { client.browse.topTopics() }.results.isNotEmpty())
        assertNull(client.sessionFlow.value)
        assertTrue(client.isUserSession())
    }
}
