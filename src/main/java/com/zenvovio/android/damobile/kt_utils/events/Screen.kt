/*
 * Lists the screens that BI events report; no constant sets a value, so getValue turns
 * PUSH_NOTIFICATION into "push_notification".
 */
package com.zenvovio.android.damobile.kt_utils.events

import java.util.Locale

enum class Screen(private val value: String? = null) {
    HOME,
    SEARCH,
    BROWSE,
    SUBMIT,
    NOTIFICATIONS,
    NOTES,
    PROFILE,
    SUBMISSION,
    CHAT,
    PUSH_NOTIFICATION,
    SHARE;

    fun getValue(): String {
        return value ?: name.lowercase(Locale.US)
    }
}
