package com.zenvovio.android.damobile.testing

import kotlinx.coroutines.runBlocking

/**
 * Test support: runs a suspending call (an SDK request) on its own thread while the main looper keeps
 * running, as the app's own answers may need it; returns its result.
 */
fun <T> offMain(millis: Long = 20_000, block: suspend () -> T): T {
    var result: Result<T>? = null
    Thread { result = runCatching { runBlocking { block() } } }.start()
    if (!Screens.waitFor(millis) { result != null }) throw AssertionError("the call did not end in $millis ms")
    return result!!.getOrThrow()
}
