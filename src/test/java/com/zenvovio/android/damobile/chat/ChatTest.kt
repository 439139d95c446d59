/*
 * A Robolectric test that opens the chat from the signed-in home toolbar and checks that
 * ChatActivity hosts the chat's React root. It then calls two of the chat's native modules
 * directly, the way its JavaScript would. Answer implements the React Native Promise and records
 * either the resolved value or the rejection code, and the test waits for whichever arrives. The
 * token answer is compared with the user token held by the app's token manager, and the user agent
 * answer with a fixed string.
 */
package com.zenvovio.android.damobile.chat

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.chat.modules.NativeUserAgentModule
import com.zenvovio.android.damobile.chat.modules.OAuthBridgeModule
import com.zenvovio.android.damobile.home.HomeTesting
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    /** What a JavaScript caller gets back. */
    private class Answer : Promise {
        /**
         * Set by resolve; it stays null until the module answers.
         */
        var value: Any? = null
        /**
         * Set by either reject overload; it stays null on success.
         */
        var code: String? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(code: String, message: String) { this.code = code }
        override fun reject(code: String, throwable: Throwable) { this.code = code }
    }

    @Test
    fun homeChatActionOpensTheChatAndItsModulesAnswer() {
        // a device gives every app a native library folder, which SoLoader (started with the chat) reads;
        // Robolectric gives none
        RuntimeEnvironment.getApplication().applicationInfo.nativeLibraryDir = System.getProperty("java.io.tmpdir")
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor()) as HomeActivity
        // Picks the toolbar whose menu holds the chat action.
        val toolbar = Screens.findAll(home.window.decorView, Toolbar::class.java).first { it.menu.findItem(R.id.menu_chat) != null }
        toolbar.menu.findItem(R.id.menu_chat).actionView!!.performClick()
        val chatIntent = Screens.nextStarted()!!
        assertEquals(ChatActivity::class.java.name, chatIntent.component?.className)

        val chat = Screens.start(chatIntent)
        // The chat activity's content view must be a single ReactRootView running the chat's JS
        // module.
        val root = (chat.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as ReactRootView
        assertEquals("DaChatApp", root.jsModuleName)
        // The !! fails the test if no React context was created while the activity started.
        val context = root.reactInstanceManager.currentReactContext!!

        // the OAuth bridge hands the signed-in user's token to the chat
        val token = Answer()
        context.getNativeModule(OAuthBridgeModule::class.java)!!.getAccessToken(token)
        // The module may answer later, so the test waits for either a value or a rejection.
        assertTrue(Screens.waitFor { token.value != null || token.code != null })
        // runBlocking calls the suspending token lookup from the test thread; the first element of
        // the returned pair holds the token.
        val userToken = runBlocking { DAMobileApplication.serviceLocator.apiClient.tokenManager.getUserToken().first!! }
        assertEquals(userToken.token, (token.value as WritableMap).getString("token"))
        // A null code confirms that the module resolved rather than rejected.
        assertNull(token.code)

        // This module is looked up by its registered name, not by its class, and then cast.
        val agent = Answer()
        (context.getNativeModule("NativeUserAgent") as NativeUserAgentModule).getUserAgent(agent)
        assertEquals("Zenvovio-Android/3.3.4", agent.value)
    }
}
