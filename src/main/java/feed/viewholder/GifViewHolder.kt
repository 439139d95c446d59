/*
 * Shows an animated image from a markup entity in a Fresco drawee view. bind2 pulls the image
 * entity out of the feed item, builds a controller that starts the animation on load, and sizes
 * the view to the image's width-to-height ratio. The factory inflates the layout and, when a
 * decorator is given, hands the content to it before the holder is built, so the holder's root is
 * the decorator's wrapper. When the decorator is a CommentView and the item's parent data is a
 * CommentItem, bind2 also sets the frame's header and footer and binds the comment.
 */
package feed.viewholder

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.ktsdk.models.markup.MarkupImageEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.markup.MarkupEntityItem
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * GIFs.
 */
class GifViewHolder private constructor(view: View, private val decorator: FeedItemDecorator?) : FeedViewHolder(view) {

    /**
     * Looked up on the holder's root, which may be the decorator's wrapper, so it relies on
     * setContent having placed the inflated layout inside it.
     */
    private val gifView: SimpleDraweeView = view.findViewById(R.id.gifImage)

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Any item that is not a MarkupEntityItem holding a MarkupImageEntity leaves the view
        // unchanged.
        val gifEntity = (data as? MarkupEntityItem)?.entity as? MarkupImageEntity ?: return

        // Auto-play starts the animation as soon as it is decoded, and progressive rendering lets
        // a partly loaded image show early.
        val controller = Fresco.newDraweeControllerBuilder().apply {
            setAutoPlayAnimations(true)
            setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(gifEntity.src))
                    .setProgressiveRenderingEnabled(true)
                    .build()
            )
        }

        gifView.apply {
            // For example, width 400 and height 200 give 2.0, so the drawee is twice as wide as it
            // is tall.
            aspectRatio = gifEntity.width.toFloat() / gifEntity.height
            setController(controller.build())
        }

        // Bind decorator as a CommentItem.
        val markupEntityItem = (data as MarkupEntityItem)
        // The plain cast above cannot throw, because the early return already excluded other
        // types.
        val feedComment = markupEntityItem.feedData as? CommentItem
        (decorator as? CommentView)?.apply {
            feedComment?.let {
                // The header follows the highlighted flag and the footer follows the pinned flag,
                // and both are set before the comment is bound.
                setHeaderEnabled(markupEntityItem.isHighlighted)
                setFooterEnabled(markupEntityItem.isPinned)
                bind(it, listener, defaultArgs)
            }
        }
    }

    companion object Factory {

        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): GifViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_markup_gif, parent, false)
            // setContent runs before the holder is constructed, so decorator.itemView already
            // contains the inflated content.
            decorator?.setContent(view)

            return GifViewHolder(decorator?.itemView ?: view, decorator)
        }
    }
}
