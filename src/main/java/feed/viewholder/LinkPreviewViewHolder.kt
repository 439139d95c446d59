/*
 * Shows a link preview card with a title, description, host name and optional thumbnail, and makes
 * the whole item open the link. bind2 fills the binding's views from the entity, then sets a click
 * listener on the item view. That listener goes through onLinkClick, which sends
 * FeedAction.OPEN_URL with the URL under the "link_url" key. The factory only inflates the
 * binding.
 */
package feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isGone
import app.ui.binding.MarkupLinkPreviewBinding
import app.bundle.BundleBuilder
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.ktsdk.models.markup.MarkupLinkPreviewEntity
import app.feed.item.FeedData
import app.feed.markup.MarkupEntityItem

/**
 * Link previews.
 */
class LinkPreviewViewHolder(private val xml: MarkupLinkPreviewBinding): FeedViewHolder(xml.root) {

    /**
     * With a null listener the click does nothing.
     */
    private fun onLinkClick(listener: FeedViewClickListener?, entity: MarkupLinkPreviewEntity, view: View) {
        listener?.onClick(
            FeedAction.OPEN_URL,
            view,
            BundleBuilder.bundleOf("link_url" to entity.linkUrl)
        )
    }

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val entity = (data as? MarkupEntityItem)?.entity as? MarkupLinkPreviewEntity ?: return

        // A missing title falls back to the raw link URL.
        xml.title.text = entity.title ?: entity.linkUrl
        xml.description.text = entity.description.orEmpty()
        // Only the host is shown, and the scheme and path are dropped. A string with no authority
        // yields a null host, which leaves the text empty.
        xml.urlText.text = entity.linkUrl.toUri().host

        entity.previewUrl?.let {
            ImageLoadUtils.loadUri(xml.thumbnail, it.toUri())
        }
        // Visibility is set in both directions, so a reused holder hides the thumbnail again when
        // the new entity has no preview URL.
        xml.thumbnail.isGone = entity.previewUrl == null

        // The listener is replaced on every bind, so it always captures the current entity.
        itemView.setOnClickListener { onLinkClick(listener, entity, it) }
    }

    companion object Factory {
        fun create(parent: ViewGroup): LinkPreviewViewHolder {
            val xml = MarkupLinkPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LinkPreviewViewHolder(xml)
        }
    }
}
