/*
 * Turns a draft's raw blocks into a list of feed items. Each raw block is mapped by its type to
 * zero or more items, and each item is prepared as it is made. Lone items of the same type in a
 * row are folded together with mergeWith, while multi-item results are emitted as they are. The
 * first resulting item is marked highlighted and the last pinned, and any failure other than
 * cancellation yields an empty list.
 */
package app.feed.markup

import com.zenvovio.android.ktsdk.models.markup.DraftMarkup
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlock
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlockType
import kotlin.coroutines.cancellation.CancellationException

object MarkupParser {

    private suspend fun parseBlock(
        feedId: String?,
        itemId: String,
        rawBlock: MarkupRawBlock,
        draft: DraftMarkup,
        pageType: PageType
    ): List<MarkupBlockItem> {
        val entityMap = draft.entities.orEmpty()
        return when (rawBlock.type) {
            MarkupRawBlockType.HEADER_TWO,
            MarkupRawBlockType.HEADER_THREE,
            MarkupRawBlockType.UNSTYLED -> listOf(DefaultBlockParser(feedId, itemId, rawBlock, entityMap, pageType))
            MarkupRawBlockType.BLOCK_QUOTE -> listOf(BlockQuoteParser(feedId, itemId, rawBlock, entityMap, pageType))
            MarkupRawBlockType.UNORDERED_LIST_ITEM,
            MarkupRawBlockType.ORDERED_LIST_ITEM -> listOf(MarkupListItem(feedId, itemId, rawBlock, entityMap, pageType))
            // Atomic blocks may yield several items or none, and null entries are dropped.
            MarkupRawBlockType.ATOMIC -> MarkupEntityItem.createItems(itemId, rawBlock, entityMap, pageType).filterNotNull()
            else -> listOf(DefaultBlockParser(feedId, itemId, rawBlock, entityMap, pageType))
        }.onEach {
            it.prepare()
        }
    }

    suspend fun parse(feedId: String?, itemId: String, draft: DraftMarkup?, pageType: PageType = PageType.POST): MarkupBlockList {
        return try {
            // A null draft or block list throws here, which ends in the empty result below.
            val rawBlocks = draft?.blocks ?: throw IllegalStateException()
            val parsedBlocks: MutableList<MarkupBlockItem> = mutableListOf()
            // consecutive single blocks of the same type are merged into one item
            var mergeUtil: MarkupBlockItem? = null
            for (rawBlock in rawBlocks) {
                val result = parseBlock(feedId, itemId, rawBlock, draft, pageType)
                // A multi-item result flushes any pending item first, which keeps the order, and
                // it is never merged.
                if (result.size > 1) {
                    mergeUtil?.let {
                        parsedBlocks.add(it)
                    }
                    parsedBlocks.addAll(result)
                    mergeUtil = null
                    continue
                } else if (result.isEmpty()) {
                    continue
                }
                if (mergeUtil == null) {
                    mergeUtil = result[0]
                    continue
                }
                if (mergeUtil.feedItemType == result[0].feedItemType) {
                    val newMergeUtil = mergeUtil.mergeWith(result[0])
                    // If merging changes the title, the pending item is also emitted before the
                    // merged one replaces it. For example, with A then B of one type, A is
                    // pending, AB is made, A is added if the titles differ, and AB becomes
                    // pending.
                    if (newMergeUtil.defaultTitle() != mergeUtil.defaultTitle()) {
                        mergeUtil.let {
                            parsedBlocks.add(it)
                        }
                    }
                    mergeUtil = newMergeUtil
                } else {
                    mergeUtil.let {
                        parsedBlocks.add(it)
                    }
                    mergeUtil = result[0]
                }
            }
            mergeUtil?.let {
                parsedBlocks.add(it)
            }
            // With no items, first() throws and the catch returns an empty list. With one item,
            // that item is both highlighted and pinned.
            parsedBlocks.first().isHighlighted = true
            parsedBlocks.last().isPinned = true
            MarkupBlockList(parsedBlocks)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MarkupBlockList()
        }
    }
}
