/*
 * Binds one top-topic row. Topics with an image background show a loaded preview and a strip
 * overlay, and the rest show a plain background. The "view all" entry gets a bold, smaller title.
 * A tap opens either the all-topics feed or that topic's feed.
 */
package com.zenvovio.android.damobile.browse

import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TopTopicItemBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.bravorio.TopicFeedType
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.ktsdk.models.DVNTTopic

class TopicViewHolder(
    private val xml: TopTopicItemBinding
) : RecyclerView.ViewHolder(xml.root) {

    fun bind(topic: DVNTTopic) {
        // The image load only runs for topics with an image background. Other topics just have the
        // image view hidden below.
        if (topic.hasImageBackground) {
            val image = DeviationUtils.getPreviewImage(topic.getExampleDeviation())
            val src = image?.src ?: ""
            ImageLoadUtils.loadUri(
                xml.topicImage,
                Uri.parse(src)
            )
        }

        xml.topicImage.visibility = if (topic.hasImageBackground) View.VISIBLE else View.GONE
        xml.topicBackground.visibility = if (topic.hasImageBackground) View.GONE else View.VISIBLE
        // Only image rows get the strip drawable. Plain rows have their overlay background
        // cleared, so a recycled view does not keep it.
        xml.overlay.background = if (topic.hasImageBackground) ContextCompat.getDrawable(
            xml.root.context,
            R.drawable.bg_topic_strip
        ) else null

        xml.topTopicName.text = topic.name
        xml.topTopicName.typeface =
            if (topic.isViewAll()) Res.getTypeface(R.font.devious_sans_bold) else Res.getTypeface(
                R.font.devious_sans_regular
            )
        // For example, "view all" is 12sp bold and a normal topic is 14sp regular.
        xml.topTopicName.textSize = if (topic.isViewAll()) 12f else 14f

        // Setting the listener again on each bind replaces the previous topic's handler on a
        // recycled holder.
        xml.overlay.setOnClickListener { onTopicClick(topic, this, it) }
    }

    companion object {
        /**
         * The canonical name is always passed on, while the feed type and title depend on
         * isViewAll. The title is either the localized all-topics string or the topic's own name.
         */
        private fun onTopicClick(topTopic: DVNTTopic, holder: TopicViewHolder, v: View) {
            val type = if (topTopic.isViewAll()) TopicFeedType.ALL_TOPICS else TopicFeedType.TOPIC
            val title =
                if (topTopic.isViewAll()) Res.getString(R.string.all_topics) else topTopic.name
            NavigationUtilsKt.openFeed(holder.itemView.context, topTopic.canonicalName, title, type)
        }
    }
}
