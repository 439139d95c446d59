/*
 * Enumerates the UI components that BI events report. getValue gives a constant's explicit value
 * when one is set and otherwise its lowercase name, and findByValue maps such a string back to its
 * constant.
 */
package com.zenvovio.android.damobile.kt_utils.events

import java.util.Locale

enum class Component(private val value: String? = null) {
    RECOMMEND_DEVIATIONS,
    RECOMMEND_POSTS,
    DYW_DEVIATIONS,
    DYW_POSTS,
    GROUP_DEVIATIONS,
    GROUP_POSTS,
    DEVIATIONS,
    DEVIANTS,
    HOME,
    TAGS,
    TOPICS,
    /**
     * This is the only explicit value here; without it getValue would give "daily_deviations".
     */
    DAILY_DEVIATIONS("dailydeviations"),
    ALL_TOPICS,
    ART,
    JOURNAL,
    LITERATURE,
    STATUS,
    ALL,
    COMMENTS,
    REPLIES,
    ACTIVITY,
    MENTIONS,
    INBOX,
    UNREAD,
    STARRED,
    SENT,
    GALLERY,
    GALLERY_SHOW_MORE,
    GALLERY_TORPEDO,
    ABOUT_ARTIST,
    POSTS,
    EDIT,
    FAVOURITES,
    COLLECTION_SHOW_MORE,
    COLLECTION_TORPEDO,
    WATCHERS,
    WATCHING,
    GENERAL,
    REQUESTS,
    COMMENT_DEVIATION,
    DEVIATION_COMMENT_MENTIONS_DEVIATION,
    DEVIATION_COMMENT_MENTIONS_USER,
    COMMENT_STATUS,
    STATUS_COMMENT_MENTIONS_DEVIATION,
    STATUS_COMMENT_MENTIONS_USER,
    COMMENT_PROFILE,
    PROFILE_COMMENT_MENTIONS_DEVIATION,
    PROFILE_COMMENT_MENTIONS_USER;

    fun getValue(): String {
        return value ?: name.lowercase(Locale.US)
    }

    companion object {
        // Finds the component whose value matches, or null.
        fun findByValue(value: String?): Component? {
            return value?.let {
                // Scans all constants in declaration order, and this inner return exits
                // findByValue; a null input skips the scan and yields null.
                return values().firstOrNull { it.getValue() == value }
            }
        }
    }
}
