/*
 * Builds a block-quote item from a raw markup block. It picks the item type for the page and
 * styles the whole built text in an extra-bold face at one and a half times the size before the
 * shared preparation runs.
 */
package app.feed.markup

import android.text.Spanned
import android.text.style.RelativeSizeSpan
import app.feed.holder.FeedItemType
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.util.CustomTypefaceSpan
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlock
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityBase

class BlockQuoteParser(feedId: String?, itemId: String, block: MarkupRawBlock, entityMap: Map<Int, MarkupRawEntityBase>, pageType: PageType) :
    MarkupTextDataBase(feedId, itemId, block, entityMap, pageType) {

    /**
     * The when has no else branch, so posts and comments each map to their own block-quote item
     * type.
     */
    private val markupType = when (pageType) {
        PageType.POST -> FeedItemType.MARKUP_BLOCK_QUOTE
        PageType.COMMENT -> FeedItemType.COMMENT_MARKUP_BLOCK_QUOTE
    }

    override val feedItemType: FeedItemType
        get() = markupType

    override suspend fun prepare() {
        // Both spans cover only the text present now. With INCLUSIVE_EXCLUSIVE, text later
        // inserted at the start joins them, but text appended at the end does not.
        builtText.setSpan(CustomTypefaceSpan(Res.getTypeface(R.font.devious_sans_xbold)), 0, builtText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builtText.setSpan(RelativeSizeSpan(1.5F), 0, builtText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        super.prepare()
    }
}
