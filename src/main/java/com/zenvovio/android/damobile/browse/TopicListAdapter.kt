/*
 * Binds a list of topics to rows inflated from TopTopicItemBinding and gives each row's topic to
 * TopicViewHolder. List changes are diffed with TopicDiffUtil.callback, so callers submit whole
 * new lists.
 */
package com.zenvovio.android.damobile.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.TopTopicItemBinding
import com.zenvovio.android.ktsdk.models.DVNTTopic

class TopicListAdapter : ListAdapter<DVNTTopic, TopicViewHolder>(TopicDiffUtil.callback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        val binding = TopTopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopicViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: TopicViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }
}
