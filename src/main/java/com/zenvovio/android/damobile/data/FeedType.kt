/*
 * Feed kinds, each with an Int value that defaults to 30; only FEED_PRIMARY sets 20.
 */
package com.zenvovio.android.damobile.data

enum class FeedType(val value: Int = 30) {
    OTHER,
    FEED_PRIMARY(20),
    FEED_SECONDARY;
}
