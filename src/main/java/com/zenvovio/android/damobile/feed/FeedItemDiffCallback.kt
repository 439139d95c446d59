/*
 * Tells DiffUtil that feed items are the same item when their type and default title match, and
 * that their contents are unchanged when matches returns true.
 */
package com.zenvovio.android.damobile.feed

import androidx.recyclerview.widget.DiffUtil
import app.feed.item.FeedData

object FeedItemDiffCallback {
val diffCallback = object : DiffUtil.ItemCallback<FeedData>() {

    override fun areItemsTheSame(oldItem: FeedData, newItem: FeedData): Boolean {
        return oldItem.feedItemType == newItem.feedItemType
                && oldItem.defaultTitle() == newItem.defaultTitle()
    }

    override fun areContentsTheSame(oldItem: FeedData, newItem: FeedData): Boolean {
        return oldItem.matches(newItem)
    }
}
}
