/*
 * Builds deviations and draft markup from hand-written JSON through a Gson fitted with the
 * project's markup deserializers. It then checks three steps that turn them into feed rows.
 * MarkupParser maps draft blocks to typed markup rows. FeedData.fromDeviationFlow splits a
 * deviation into the rows a feed shows, collapsed or expanded. FeedData.createItem picks a card
 * type per FeedType.
 */
package com.zenvovio.android.damobile.feed

import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.FeedType
import app.feed.items.BigStatusFeedItem
import app.feed.items.PostFeedItem
import app.feed.markup.FeedClickSpan
import app.feed.markup.MarkupListItem
import app.feed.markup.MarkupParser
import com.google.gson.GsonBuilder
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBody
import com.zenvovio.android.ktsdk.models.markup.DraftMarkup
import com.zenvovio.android.ktsdk.models.markup.MarkupEntityDeserializer
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityBase
import com.zenvovio.android.ktsdk.models.markup.TextContentBodyDeserializer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How a deviation and its draft markup become feed rows. */
@RunWith(RobolectricTestRunner::class)
class FeedRowsTest {

    /**
     * Entity map values and text_content bodies go through the registered deserializers rather
     * than Gson's field-by-field reflection.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(MarkupRawEntityBase::class.java, MarkupEntityDeserializer())
        .registerTypeAdapter(DVNTTextContentBody::class.java, TextContentBodyDeserializer())
        .create()

    /**
     * One draft block at depth 0 with no inline styles. Given an entity key, it gets one entity
     * range over the first character pointing at that key. The text goes in unescaped, so it must
     * hold no double quote or backslash.
     */
    private fun block(key: String, type: String, text: String, entity: Int? = null) =
        """{"key":"$key","text":"$text","type":"$type","depth":0,"inlineStyleRanges":[],
           "entityRanges":[${entity?.let { """{"offset":0,"length":1,"key":$it}""" } ?: ""}],"data":{}}"""

    /**
     * Every draft carries the same entity map: entity 0 is a large centred divider, so an atomic
     * block with entity 0 becomes a MARKUP_DIVIDER row.
     */
    private fun draft(vararg blocks: String) = """{"blocks":[${blocks.joinToString(",")}],
        "entityMap":{"0":{"type":"wix-draft-plugin-divider","data":{"type":"single","config":{"size":"large","alignment":"center"}}}}}"""

    /**
     * extra is spliced in as further JSON members after the author, so it must be valid member
     * text with no leading comma.
     */
    private fun deviation(id: String, extra: String) =
        gson.fromJson("""{"deviationid":"$id","title":"Title $id","author":{"username":"artist"},$extra}""", DVNTDeviation::class.java)

    /**
     * category_path decides the kind of post in the tests below, and the draft goes in as the
     * draft-type body of text_content.
     */
    private fun post(id: String, categoryPath: String, draft: String) = deviation(id,
        """"excerpt":"excerpt","category_path":"$categoryPath","text_content":{"excerpt":"excerpt","body":{"type":"draft","markup":$draft}}""")

    private val image = """"content":{"src":"http://localhost/a.png","width":800,"height":600}"""

    /**
     * Collects the whole row flow, dropping null emissions, with comments and the mature tag
     * turned off.
     */
    private fun rows(deviation: DVNTDeviation, expanded: Boolean) = runBlocking {
        FeedData.fromDeviationFlow(deviation, "feed", "page", expanded, showComments = false, showMatureTag = false)
            .filterNotNull().toList()
    }

    @Test
    fun draftBlocksBecomeTypedRowsWithListNumbersAndTagLinks() = runBlocking {
        val markup = gson.fromJson(draft(
            block("a", "header-two", "Title"),
            block("b", "unstyled", "Painted with #art today"),
            block("c", "ordered-list-item", "first"),
            block("d", "ordered-list-item", "second"),
            block("e", "unordered-list-item", "dot"),
            block("f", "blockquote", "quoted"),
            block("g", "atomic", " ", entity = 0)
        ), DraftMarkup::class.java)

        val blocks = MarkupParser.parse("feed", "post1", markup).blocks
        // Header and unstyled blocks both map to MARKUP_TEXT, and ordered and unordered items
        // alike map to MARKUP_LIST_TEXT; the quote and the atomic divider get their own types.
        assertEquals(listOf(FeedItemType.MARKUP_TEXT, FeedItemType.MARKUP_TEXT, FeedItemType.MARKUP_LIST_TEXT,
            FeedItemType.MARKUP_LIST_TEXT, FeedItemType.MARKUP_LIST_TEXT, FeedItemType.MARKUP_BLOCK_QUOTE,
            FeedItemType.MARKUP_DIVIDER), blocks.map { it.feedItemType })
        // Ordered items are numbered 1 and 2 in sequence; the unordered item has 0.
        assertEquals(listOf(1, 2, 0), blocks.filterIsInstance<MarkupListItem>().map { it.orderNumber })
        assertTrue(blocks.first().isHighlighted && blocks.last().isPinned)

        // The unstyled paragraph's output is spanned text, and exactly one FeedClickSpan must
        // cover the hashtag, #art.
        val paragraph = (blocks[1] as app.feed.markup.MarkupTextDataBase).output
        val tag = paragraph.getSpans(0, paragraph.length, FeedClickSpan::class.java).single()
        assertEquals("#art", paragraph.substring(paragraph.getSpanStart(tag), paragraph.getSpanEnd(tag)))

        // Null markup gives an empty block list.
        assertTrue(MarkupParser.parse("feed", "post2", null).blocks.isEmpty())
    }

    @Test
    fun aPostSplitsIntoHeaderSummaryBarAndSeparatorOrIntoEveryBlockWhenExpanded() {
        val journal = post("j1", "journals/personal", draft(
            block("a", "unstyled", "One"), block("b", "unstyled", "Two"), block("c", "atomic", " ", entity = 0)))

        val collapsed = rows(journal, expanded = false)
        // Collapsed: header, one preview row, bottom bar and separator, with all three blocks held
        // inside the preview.
        assertEquals(listOf(FeedItemType.POST_FEED_HEADER, FeedItemType.POST_FEED_PREVIEW,
            FeedItemType.POST_FEED_BOTTOM_BAR, FeedItemType.SEPARATOR), collapsed.map { it.feedItemType })
        assertEquals(3, (collapsed[1] as PostFeedItem).markupData.blocks.size)

        // Expanded: the preview gives way to one row per block, here text, text and divider,
        // between the same header and footer rows.
        val expanded = rows(journal, expanded = true)
        assertEquals(listOf(FeedItemType.POST_FEED_HEADER, FeedItemType.MARKUP_TEXT, FeedItemType.MARKUP_TEXT,
            FeedItemType.MARKUP_DIVIDER, FeedItemType.POST_FEED_BOTTOM_BAR, FeedItemType.SEPARATOR),
            expanded.map { it.feedItemType })

        // a status of one short paragraph is a single big-status row
        val status = rows(post("s1", "status", draft(block("a", "unstyled", "Hello"))), expanded = false)
        assertTrue(status.single() is BigStatusFeedItem)

        // a deviation the user may not open shows only its card
        val locked = deviation("p1", """"premium_folder_data":{"type":"paid","has_access":false},$image""")
        // A paid premium folder without access yields the no-access card as its only row.
        assertEquals(listOf(FeedItemType.DEVIATION_FEED_NO_ACCESS), rows(locked, expanded = false).map { it.feedItemType })
    }

    @Test
    fun cardTypesFollowTheFeedAndTheDeviationsKind() {
        val picture = deviation("i1", image)
        // An image deviation maps to the torpedo or the full-deviation image card, depending on
        // the feed type.
        assertEquals(FeedItemType.TORPEDO_IMAGE, FeedData.createItem(picture, FeedType.TORPEDO)?.feedItemType)
        assertEquals(FeedItemType.FULL_DEVIATION_IMAGE, FeedData.createItem(picture, FeedType.FULL_DEVIATION)?.feedItemType)

        val journal = post("j2", "journals/personal", draft(block("a", "unstyled", "One")))
        assertEquals(FeedItemType.TORPEDO_JOURNAL, FeedData.createItem(journal, FeedType.TORPEDO)?.feedItemType)
        assertEquals(FeedItemType.DEVIATION_FEED_JOURNAL, FeedData.createItem(journal, FeedType.DEVIATION_FEED_ITEM)?.feedItemType)
        // A journal has no full-deviation card, so createItem returns null; the video below gets
        // null the same way.
        assertNull(FeedData.createItem(journal, FeedType.FULL_DEVIATION))

        val video = deviation("v1", """"videos":[{"src":"http://localhost/v.mp4","quality":"360p","filesize":1,"duration":1}]""")
        assertNull(FeedData.createItem(video, FeedType.FULL_DEVIATION))
    }
}
