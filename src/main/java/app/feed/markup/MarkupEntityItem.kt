/*
 * Turns one raw markup block that carries entities into feed items. Each item's view type is
 * picked from the entity's type and from whether the page is a post or a comment. createItems
 * reads only the entity for the block's first entity range. Deviation entities go through
 * createDeviationItem, which also wraps the deviation as a DeviationCardItem, and types with no
 * case fall back to createPlaceholder. Placeholders come back as null, so the single-item
 * fallbacks end as an empty list, while a gallery can keep null entries.
 */
package app.feed.markup

import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.FeedType
import app.feed.items.DeviationCardItem
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.damobile.kt_utils.hasVideos
import com.zenvovio.android.damobile.kt_utils.isJournal
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.markup.MarkupDeviationEntity
import com.zenvovio.android.ktsdk.models.markup.MarkupDeviationGalleryEntity
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlock
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityBase
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityType

/**
 * feedItemType comes straight from viewHolderType. span holds the card built for deviation
 * entities and stays null for every other entity type.
 */
class MarkupEntityItem(itemId: String, block: MarkupRawBlock, viewHolderType: FeedItemType, val entity: MarkupRawEntityBase? = null, val span: DeviationCardItem? = null) : MarkupBlockItem(itemId, block) {
    override val feedItemType: FeedItemType = viewHolderType

    companion object {

        fun createItems(itemId: String, block: MarkupRawBlock, entities: Map<Int, MarkupRawEntityBase>, pageType: PageType): List<MarkupEntityItem?> {
            if (block.entityRanges.isEmpty()) {
                return emptyList()
            }

            // Only the first key is looked up, so later entity ranges in the same block are
            // ignored. A key absent from entities gives a null type and falls to the placeholder
            // branch.
            val entityKeys = block.entityRanges.map { it.key }
            val entity = entities[entityKeys[0]]
            return when (entity?.type) {
                MarkupRawEntityType.DEVIATION -> {
                    val deviationEntity = entity as? MarkupDeviationEntity
                    val deviation = deviationEntity?.deviation

                  // A deviation entity with no deviation, or an entity that fails the cast, goes
                  // to the placeholder instead of a card.
                  deviation?.let {
                        listOfNotNull(createDeviationItem(itemId, block, entity, deviation, pageType, deviationEntity?.linkUrl))
                    } ?: run {
                        listOfNotNull(createPlaceholder(itemId, block, pageType))
                    }
                }

                MarkupRawEntityType.GALLERY -> {
                    val entries: MutableList<MarkupEntityItem?> = ArrayList()
                    val galleryEntity = entity as? MarkupDeviationGalleryEntity
                        // Builds one item per deviation, none carrying a link URL. Because entries
                        // is added to directly, a deviation that createDeviationItem rejects stays
                        // in the list as null. A gallery with no deviations gives an empty list.
                        galleryEntity?.deviations?.let { deviations ->
                            deviations.forEach {
                                entries.add(createDeviationItem(itemId, block, entity, it, pageType, null))
                            }
                        }
                    entries.toList()
                }
                MarkupRawEntityType.GIF -> {
                    when (pageType) {
                        PageType.POST -> {
                            listOf(MarkupEntityItem(itemId, block, FeedItemType.MARKUP_GIF, entity))
                        }
                        PageType.COMMENT -> {
                            listOf(MarkupEntityItem(itemId, block, FeedItemType.COMMENT_MARKUP_GIF, entity))
                        }
                    }
                }
                MarkupRawEntityType.VIDEO -> {
                    when (pageType) {
                        PageType.POST -> {
                            listOf(MarkupEntityItem(itemId, block, FeedItemType.MARKUP_EXTERNAL_VIDEO, entity))
                        }
                        PageType.COMMENT -> {
                            listOf(MarkupEntityItem(itemId, block, FeedItemType.COMMENT_MARKUP_EXTERNAL_VIDEO, entity))
                        }
                    }
                }
                MarkupRawEntityType.DIVIDER -> {
                    when (pageType) {
                        PageType.POST -> {
                            listOf(MarkupEntityItem(itemId, block, FeedItemType.MARKUP_DIVIDER, entity))
                        }
                        PageType.COMMENT -> {
                            listOf(MarkupEntityItem(itemId, block, FeedItemType.COMMENT_MARKUP_DIVIDER, entity))
                        }
                    }

                }
                // Both page types map to the same view type here, unlike the other entity cases.
                MarkupRawEntityType.LINK_PREVIEW -> {
                    when (pageType) {
                        PageType.POST -> {
                            listOf(MarkupEntityItem(itemId, block, FeedItemType.MARKUP_LINK_PREVIEW, entity))
                        }
                        PageType.COMMENT -> {
                            listOf(MarkupEntityItem(itemId, block, FeedItemType.MARKUP_LINK_PREVIEW, entity))
                        }
                    }
                }
                MarkupRawEntityType.MATURE -> {
                    // Mature entities use one view type whatever the page type.
                    listOf(MarkupEntityItem(itemId, block, FeedItemType.MARKUP_MATURE, entity))
                }
                else -> listOfNotNull(createPlaceholder(itemId, block, pageType))
            }
        }

        private fun createDeviationItem(itemId: String, block: MarkupRawBlock, entity: MarkupRawEntityBase?, deviation: DVNTDeviation, pageType: PageType, linkUrl: String?): MarkupEntityItem? {
            // Image or video content is checked first, so a journal with videos on a post becomes
            // MARKUP_IMAGE_DEVIATION. The journal and literature types are only reached for
            // deviations with neither.
            val deviationType = if ((deviation.hasContent() || deviation.hasVideos()) && pageType == PageType.POST) {
                FeedItemType.MARKUP_IMAGE_DEVIATION
            } else if ((deviation.hasContent() || deviation.hasVideos()) && pageType == PageType.COMMENT) {
                FeedItemType.COMMENT_MARKUP_IMAGE_DEVIATION
            } else {
                //deviations without image or video content are only shown when they have an excerpt
                deviation.excerpt ?: return createPlaceholder(itemId, block, pageType)
                if (deviation.isJournal && pageType == PageType.POST) {
                    FeedItemType.MARKUP_JOURNAL
                } else if (deviation.isJournal && pageType == PageType.COMMENT) {
                    FeedItemType.COMMENT_MARKUP_JOURNAL
                } else if (pageType == PageType.POST) {
                    FeedItemType.MARKUP_LITERATURE_DEVIATION
                  } else {
                    FeedItemType.COMMENT_MARKUP_LITERATURE_DEVIATION
                }
            }
            // linkUrl is passed as the card's post title. If createItem returns something other
            // than a DeviationCardItem, the item is still created, with a null span.
            val item = FeedData.createItem(deviation, FeedType.DEVIATION_FEED_ITEM, postTitle = linkUrl)
            return MarkupEntityItem(itemId, block, deviationType, entity, item as? DeviationCardItem)
        }

        private fun createPlaceholder(itemId: String, block: MarkupRawBlock, pageType: PageType): MarkupEntityItem? {
            // Returns null for every input, so callers must handle a missing item.
            return null
        }
    }
}
