/*
 * Lists the topic feed variants. Each one bundles the browse screen and the event component, a
 * skeleton raw resource, an optional key and the horizontal padding that FeedFragment applies.
 */
package com.zenvovio.android.damobile.bravorio

import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen

enum class TopicFeedType(
    val category: Screen,
    val eventType: Component,
    val iconRes: Int? = R.raw.torpedo_skeleton,
    val key: String? = null,
    val padding: Int = 0
) {
    DAILY_DEVIATIONS(Screen.BROWSE, Component.DAILY_DEVIATIONS, R.raw.skeleton, "daily_deviations"),
    TAG(Screen.BROWSE, Component.TAGS),
    /**
     * Only ALL_TOPICS has no skeleton, and its padding is read from resources when the enum is
     * initialised.
     */
    ALL_TOPICS(Screen.BROWSE, Component.ALL_TOPICS, null, "all_topics", Res.getDimensionPixelOffset(R.dimen.collection_list_rv_padding)),
    TOPIC(Screen.BROWSE, Component.TOPICS),
}
