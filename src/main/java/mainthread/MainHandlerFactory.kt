/*
 * Builds a Handler on a given Looper, making it asynchronous when asked and when the platform
 * allows it, and uses that once to create the main-thread dispatcher. Android P and later use the
 * createAsync factory, older versions use the hidden three-argument constructor, and all other
 * cases get a plain Handler.
 */
package mainthread

import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Handler
import android.os.Looper

/**
 * Creates Handler instance from Looper by the provided async value.
 */
internal fun createHandler(
    looper: Looper,
    async: Boolean,
): Handler =
    if (async && Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
                constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    } else {
        Handler(looper)
    }

/**
 * runCatching turns any failure from building the handler or dispatcher into null, so creating
 * this value does not throw.
 */
private val mainHandlerDispatcher: HandlerDispatcher? = runCatching {
    HandlerContext(createHandler(Looper.getMainLooper(), true))
}.getOrNull()
