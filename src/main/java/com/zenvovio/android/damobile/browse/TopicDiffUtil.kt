/*
 * Tells a list's diffing which topics are the same entry, by canonical name, and whether that
 * entry changed, by full equality.
 */
package com.zenvovio.android.damobile.browse

import androidx.recyclerview.widget.DiffUtil
import com.zenvovio.android.ktsdk.models.DVNTTopic

object TopicDiffUtil {
    val callback = TopicDiffCallback()

    class TopicDiffCallback : DiffUtil.ItemCallback<DVNTTopic>() {
        override fun areItemsTheSame(oldItem: DVNTTopic, newItem: DVNTTopic) = oldItem.canonicalName == newItem.canonicalName
        override fun areContentsTheSame(oldItem: DVNTTopic, newItem: DVNTTopic) = oldItem == newItem
    }
}
