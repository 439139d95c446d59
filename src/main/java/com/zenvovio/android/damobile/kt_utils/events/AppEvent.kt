/*
 * Names app event types; as no constant sets an explicit value, getValue returns the lowercase
 * name, so NB_OPEN gives "nb_open".
 */
package com.zenvovio.android.damobile.kt_utils.events

import java.util.Locale

enum class AppEvent(private val value: String? = null) {
    PAGEVIEW,
    CONTENT_VIEW,
    NB_OPEN,
    CLICK_STAR,
    COMMENT_ICON_CLICK,
    COMMENT_APP_PAGE_VIEW,
    APP_DEVIATION_FEED_VIEW,
    APP_MORE_LIKE_THIS,
    APP_CLICK_LESS_LIKE_THIS,
    APP_POPUP_RATE_STARS,
    CLICK_SUBMIT_DEVIATION_APP,
    CLICK_SUBMIT_STATUS_APP,
    CLICK_SUBMIT_JOURNAL_APP;

    fun getValue(): String {
        // Locale.US keeps the lowercasing the same on every device locale.
        return value ?: name.lowercase(Locale.US)
    }
}
