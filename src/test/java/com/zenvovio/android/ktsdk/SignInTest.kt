package com.zenvovio.android.ktsdk

import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.ktsdk.errors.DVNTError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-in through the SDK's sign-in page and the stand-in's login form, token refresh, and sign-out by an invalid token. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiStandInRule()
    }

    private val client get() = DAMobileApplication.serviceLocator.apiClient
    /**
     * Reads the user access token that the SDK keeps in the "Oauth" shared preferences, so that a
     * refresh shows up as a changed value.
     */
    private fun storedUserToken() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("Oauth", 0).getString("user_accessToken", null)

    @Test
    fun signInExchangesTheCodeStoresTheTokenAndAsksWhoAmI() {
        Screens.start(Screens.intentFor())
        // With a wrong password, the login form answers with its page again, carrying the
        // incorrect-credentials message, and signIn returns that page.
        assertTrue(ApiStandInRule.signIn(client, "ashvale", "wrong")!!.contains("incorrect"))
        assertFalse(client.isUserSession())

        assertNull(ApiStandInRule.signIn(client, "ashvale", "ashvale-pass"))
        assertTrue(client.isUserSession())
        assertTrue(api.server().requests.contains("GET /api/v1/oauth2/user/whoami"))
        assertEquals("ashvale", client.sessionFlow.value?.user?.userName)
    }

    @Test
    fun anAgedTokenIsRefreshedAndAnInvalidTokenSignsOut() {
        Screens.start(Screens.intentFor())
        api.store().tokenLifetimeSeconds = 2
        ApiStandInRule.signIn(client, "coralmoth", "coralmoth-pass")
        api.store().tokenLifetimeSeconds = 3600
        val first = storedUserToken()
        // After 1600 ms of the 2-second lifetime set for sign-in, the token has 0.4 s left. The
        // placebo call is then expected to refresh it, which the changed stored token shows.
        Thread.sleep(1600)
        runBlocking { client.util.placebo() }
        assertNotEquals(first, storedUserToken())
        assertTrue(client.isUserSession())

        api.store().revokeUser("coralmoth")
        val e = assertThrows(DVNTError::class.java) { runBlocking { client.util.placebo() } }
        assertEquals("invalid_token", e.errorResponse.error)
        assertFalse(client.isUserSession())
    }
}
