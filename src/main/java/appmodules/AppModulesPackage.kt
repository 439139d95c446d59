package appmodules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.zenvovio.android.damobile.chat.modules.APISyncTokenModule
import com.zenvovio.android.damobile.chat.modules.BiEventModule
import com.zenvovio.android.damobile.chat.modules.NativeNavigationModule
import com.zenvovio.android.damobile.chat.modules.NativeUserAgentModule
import com.zenvovio.android.damobile.chat.modules.NotesModule
import com.zenvovio.android.damobile.chat.modules.OAuthBridgeModule
import com.zenvovio.android.damobile.chat.modules.UnreadCountModule

/**
 * The app's own native modules for the chat: the user's token and sync token, page-view events,
 * navigation into the app, its user agent, and the unread notes and notifications.
 */
class AppModulesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            OAuthBridgeModule(reactContext),
            APISyncTokenModule(reactContext),
            BiEventModule(reactContext),
            NativeNavigationModule(reactContext),
            NativeUserAgentModule(reactContext),
            NotesModule(reactContext),
            UnreadCountModule(reactContext)
        )
}
