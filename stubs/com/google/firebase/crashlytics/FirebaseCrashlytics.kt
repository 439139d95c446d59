// Stand-in for Firebase Crashlytics (its crash-report server can't be had here, and the SDK doesn't
// start off-device): the one member the app calls. Custom keys are kept in memory, as the SDK keeps
// them until a crash report is written.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val customKeys: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
