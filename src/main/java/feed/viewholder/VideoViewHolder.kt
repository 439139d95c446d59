/*
 * Shows YouTube videos in an embedded player and, for any other source, a placeholder that opens
 * the URL when clicked. The player reports readiness asynchronously, so two fields are shared:
 * videoUrl holds the id from the latest bind, and youTubePlayer is set when onReady fires.
 * Whichever of the two arrives second cues the video, so binding before or after readiness both
 * work. The factory attaches the player view to a lifecycle when one is available and wraps it
 * with a decorator. release pauses playback.
 */
package feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.MarkupVideoBinding
import app.bundle.BundleBuilder
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_utils.TextFormatter
import com.zenvovio.android.ktsdk.models.markup.MarkupVideoEntity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.markup.MarkupEntityItem

/**
 * Youtube videos.
 */
class VideoViewHolder private constructor(
    private val xml: MarkupVideoBinding,
    private val decorator: FeedItemDecorator?,
) : FeedViewHolder(decorator?.itemView ?: xml.root) {

    /**
     * Null until the player's onReady callback fires.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Holds the result of TextFormatter.extractYoutubeId for the bound entity, and null when the
     * source gave no id.
     */
    private var videoUrl: String? = null

    init {
        // Registered once per holder, so rebinding never adds another listener.
        xml.youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@VideoViewHolder.youTubePlayer = youTubePlayer
                // Covers a bind that happened before the player was ready. It cues from second 0
                // without starting playback.
                videoUrl?.let { this@VideoViewHolder.youTubePlayer?.cueVideo(it, 0.0f) }
            }
        })
    }

    private fun bindVideo(entity: MarkupVideoEntity, listener: FeedViewClickListener?) {
        videoUrl = TextFormatter.extractYoutubeId(entity.src)

        xml.apply {
            // Youtube player only for YT videos.
            videoPlaceholder.isVisible = videoUrl == null
            youtubePlayerView.isVisible = videoUrl != null
        }

        if (videoUrl == null) {
            // Non-YouTube videos are opened as a link.
            xml.videoPlaceholder.setOnClickListener {
                // Only non-YouTube entities get the placeholder click, which routes through
                // onVideoClick as an OPEN_URL action.
                onVideoClick(listener, entity, it)
            }
        } else {
            // If the player is not ready yet, youTubePlayer is null, nothing happens here, and
            // onReady cues the stored id later.
            videoUrl?.let { youTubePlayer?.cueVideo(it, 0.0f) }
        }
    }

    private fun onVideoClick(listener: FeedViewClickListener?, entity: MarkupVideoEntity, view: View) {
        // Sends the unmodified source under the "link_url" key, and with a null listener the click
        // does nothing.
        listener?.onClick(
            FeedAction.OPEN_URL,
            view,
            BundleBuilder.bundleOf("link_url" to entity.src)
        )
    }

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data that is not a MarkupEntityItem holding a MarkupVideoEntity is ignored.
        val entity = (data as? MarkupEntityItem)?.entity as? MarkupVideoEntity ?: return
        bindVideo(entity, listener)

        // Bind decorator as a CommentItem.
        val markupEntityItem = (data as MarkupEntityItem)
        // The comment frame is bound only when the parent data is a CommentItem and the decorator
        // is a CommentView.
        val feedComment = markupEntityItem.feedData as? CommentItem

        (decorator as? CommentView)?.apply {
            feedComment?.let {
                // The header follows the highlighted flag and the footer follows the pinned flag.
                setHeaderEnabled(markupEntityItem.isHighlighted)
                setFooterEnabled(markupEntityItem.isPinned)
                bind(it, listener, defaultArgs)
            }
        }
    }

    fun release() {
        // Pauses only once the player is ready, and does nothing before onReady.
        youTubePlayer?.pause()
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            data: LiveData<LifecycleOwner>?,
            decorator: FeedItemDecorator? = null
        ): VideoViewHolder {
            val xml = MarkupVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The player view follows the owner's lifecycle only when the LiveData exists and
            // currently holds a value; otherwise no observer is added.
            data?.value?.lifecycle?.addObserver(xml.youtubePlayerView)
            // Called before the constructor, so decorator.itemView already wraps the binding root
            // that the holder uses.
            decorator?.setContent(xml.root)
            return VideoViewHolder(xml, decorator)
        }
    }
}
