/*
 * Fills a topic row from a TopicCardItem and, on tap, asks the feed listener to open a feed
 * fragment, passing the topic's canonical name as item id, its name as title and the topic feed
 * type. Instances are made through create, which inflates the row into the given parent.
 */
package app.feed.viewholder

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.bundle.BundleBuilder
import app.feed.item.FeedData
import app.feed.item.TopicCardItem
import app.ui.binding.TopicItemBinding
import com.zenvovio.android.damobile.bravorio.TopicFeedType
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.getSizedImage

/**
 * A topic card in the all-topics grid: the topic's first example deviation under its name. A tap
 * opens the topic's feed.
 */
class TopicCardViewHolder private constructor(private val binding: TopicItemBinding) : FeedViewHolder(binding.root) {

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data of any other type leaves the row as it was, including its earlier click listener.
        val topic = (data as? TopicCardItem)?.topic ?: return
        binding.topicName.text = topic.name
        // A topic without an example deviation or a sized image passes a null URI here.
        binding.topicImage.setImageURI(topic.getExampleDeviation()?.getSizedImage()?.src?.let { Uri.parse(it) })
        binding.root.setOnClickListener {
            listener?.onClick(FeedAction.OPEN_FEED_FRAGMENT, it, BundleBuilder.bundleOf(
                "item_id" to topic.canonicalName,
                "title" to topic.name,
                "type" to TopicFeedType.TOPIC
            ))
        }
    }

    companion object {
        fun create(parent: ViewGroup) =
            TopicCardViewHolder(TopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
