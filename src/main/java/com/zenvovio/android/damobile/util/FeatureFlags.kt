package com.zenvovio.android.damobile.util

/**
 * Switches for features that a build may turn off.
 */
object FeatureFlags {
    /** Whether the app registers for push notifications and shows those it receives. */
    @JvmStatic
    fun isPushNotificationOnReceivingEnabled(): Boolean = true
}
