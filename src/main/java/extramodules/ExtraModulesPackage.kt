package extramodules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.oblador.vectoricons.VectorIconsPackage
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage

/**
 * The third-party modules that the chat needs besides those ChatActivity adds one by one: its icon
 * font and its key-value storage.
 */
class ExtraModulesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(VectorIconsPackage(), AsyncStoragePackage()).flatMap { it.createNativeModules(reactContext) }
}
