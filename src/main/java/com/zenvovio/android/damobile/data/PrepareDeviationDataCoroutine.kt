package com.zenvovio.android.damobile.data

import app.feed.item.AuthorItem
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.item.FeedSpacerItem
import app.feed.item.FeedType
import app.feed.item.HighlightMode
import app.feed.item.TextItem
import app.feed.items.BigStatusFeedItem
import app.feed.items.DeviationCardItem
import app.feed.items.DeviationMetadataItem
import app.feed.holder.FeedItemType
import app.feed.markup.MarkupTextDataBase
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.damobile.kt_utils.hasVideos
import com.zenvovio.android.damobile.kt_utils.isAccessible
import com.zenvovio.android.damobile.kt_utils.isJournal
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.kt_utils.isTierLocked
import com.zenvovio.android.damobile.kt_utils.parseComment
import com.zenvovio.android.damobile.kt_utils.parseTextDeviation
import com.zenvovio.android.damobile.kt_utils.shouldHideMature
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.flow.FlowCollector

class PrepareDeviationDataCoroutine(
    private val deviation: DVNTDeviation,
    private val feedAction: DeviationData
) {

    /**
     * Reads only the two constructor fields and the cache lookups, so calling it again on the same
     * instance emits the same sequence as long as the caches have not changed.
     */
    suspend fun FlowCollector<FeedData>.emitDeviation() {

        // createItem can return null, and in that case nothing is emitted for the main item.
        FeedData.createItem(deviation, FeedType.FULL_DEVIATION)?.let { emit(it) }

        if (deviation.isStatus) {
            // A tier-locked status gets a highlighted no-access card here. It then also gets the
            // EXPLORE_PROFILE card further down, because isStatus makes the later check true, and
            // the method returns right after that.
            if (deviation.isTierLocked) {
                val card = DeviationCardItem(deviation, FeedItemType.FULL_DEVIATION_NO_ACCESS, null)
                card.highlighted = true
                emit(card)
            } else {
                // The cache key is derived from the deviation id. The text-deviation branch below
                // builds the same key, but that branch excludes statuses, so both are never used
                // for one deviation.
                val parsedStatusItems = deviation.parseTextDeviation(CacheKeys.deviationInfoKey(deviation.id))

                // Check if short text big status
                val textItem = parsedStatusItems.singleOrNull()
                // The big-status layout is used only when parsing yields exactly one item and that
                // item is short markup text. With two parsed items the else branch runs and emits
                // four items: a spacer, both items, and the bottom bar.
                if (textItem is MarkupTextDataBase && textItem.isShortText()) {
                    val card = DeviationCardItem(deviation, FeedItemType.FULL_DEVIATION_BIG_STATUS, null)
                    val bigStatusFeedItem = BigStatusFeedItem(textItem, card, FeedItemType.FULL_DEVIATION_BIG_STATUS)
                    emit(bigStatusFeedItem)
                } else {
                    emit(FeedSpacerItem(16))
                    for (parsedItem in parsedStatusItems) {
                        emit(parsedItem)
                    }
                    val bottomBarItem = DeviationCardItem(deviation, FeedItemType.FULL_DEVIATION_BOTTOM_BAR, null)
                    emit(bottomBarItem)
                }
            }
        }

        val metadata = feedAction.metadata

        emit(
            DeviationMetadataItem(metadata, deviation, FeedItemType.FULL_DEVIATION_HEADER)
        )
        if (deviation.isTierLocked) {
            if (deviation.hasContent() || deviation.isStatus) {
                emit(DeviationCardItem(deviation, FeedItemType.FULL_DEVIATION_EXPLORE_PROFILE, null))
            } else {
                emit(DeviationCardItem(deviation, FeedItemType.FULL_DEVIATION_NO_ACCESS_SHORT_HEIGHT, null))
            }
            return
        }

        if (deviation.hasContent() || deviation.hasVideos()) {
            emit(
                DeviationMetadataItem(metadata, deviation, FeedItemType.FULL_DEVIATION_DESCRIPTION_WEB)
            )
            // A null tag list fails the `== true` check, so it is handled the same as an empty
            // one.
            if (metadata.tags?.isNotEmpty() == true) {
                emit(
                    DeviationMetadataItem(metadata, deviation, FeedItemType.FULL_DEVIATION_TAGS)
                )
            }
        } else if (!deviation.isAccessible) {
            emit(
                DeviationCardItem(deviation, FeedItemType.FULL_DEVIATION_NO_ACCESS, null)
            )
        } else if (deviation.excerpt != null && !deviation.isStatus) {
            if (!deviation.shouldHideMature()) {
                val parsedTextDeviation = deviation.parseTextDeviation(CacheKeys.deviationInfoKey(deviation.id))
                for (parsedItem in parsedTextDeviation) {
                    emit(parsedItem)
                }
            }

            if (metadata.tags?.isNotEmpty() == true) {
                emit(
                    DeviationMetadataItem(
                        metadata,
                        deviation,
                        FeedItemType.FULL_DEVIATION_TAGS
                    )
                )
            }

            if (!deviation.isJournal) {
                emit(
                    DeviationMetadataItem(
                        metadata,
                        deviation,
                        FeedItemType.FULL_DEVIATION_DESCRIPTION_WEB
                    )
                )
            }
        }

        if (!deviation.isStatus) {
            emit(
                DeviationMetadataItem(metadata, deviation, FeedItemType.FULL_DEVIATION_COPYRIGHT)
            )
        }

        val allowComments = deviation.allowsComments
        val deviationId = deviation.id
        // Falls back to 0 when stats is null, so both comment headers always receive a count.
        val comments = deviation.stats?.comments ?: 0
        val author = deviation.author
        // Holds the premium data type, or null when there is no premium data; it is not a boolean.
        val isPremium = deviation.premiumData?.type

        // The header and the footer use identical arguments and differ only in their FeedItemType.
        emit(
            AuthorItem(
                deviationId,
                comments,
                FeedItemType.FULL_DEVIATION_COMMENT_HEADER,
                author,
                isPremium,
                allowComments,
                feedAction.metadata.canPostComment
            )
        )

        if (allowComments) {
            for (comment in feedAction.recentComments) {
                // A recent comment with no cached response is skipped without any output.
                val commentResponse = CachedData.getCachedObject(comment.commentId)
                if (commentResponse != null) {
                    // extra values that are missing or have the wrong type fall back to depth 0
                    // and HighlightMode.NONE.
                    val commentDepth = commentResponse.extra["depth"] as? Int ?: 0
                    val highlightMode = commentResponse.extra["highlight_mode"] as? HighlightMode ?: HighlightMode.NONE
                    val feedItem = CommentItem(
                        comment,
                        commentDepth,
                        false,
                        true,
                        false,
                        highlightMode,
                        null,
                        comment.user.userName == deviation.author.userName,
                        0
                    )

                    // A single comment can expand into several feed items, and they are emitted in
                    // order.
                    val parsedComments = feedItem.parseComment(CacheKeys.commentRootKey(deviation.id))

                    for (parsedItem in parsedComments) {
                        emit(parsedItem)
                    }
                }
            }
        }

        emit(
            AuthorItem(
                deviationId,
                comments,
                FeedItemType.FULL_DEVIATION_COMMENT_FOOTER,
                author,
                isPremium,
                allowComments,
                feedAction.metadata.canPostComment
            )
        )

        // Only the header depends on hasRelated; the three loops below run whatever its value.
        if (feedAction.hasRelated) {
            emit(TextItem("mlt_header", FeedItemType.CURVED_HEADER, Res.getString(R.string.deviation_see_mlt)))
        }

        // Each related list tags its items with its own reason string resource, and entries for
        // which createItem returns null are dropped.
        for (deviationData in feedAction.moreFromArtist) {
            FeedData.createItem(deviationData, FeedType.DEVIATION_FEED_ITEM, null, R.string.more_by_this_artist)?.let { emit(it) }
        }

        for (deviationData in feedAction.suggestedCollections) {
            FeedData.createItem(deviationData, FeedType.DEVIATION_FEED_ITEM, null, R.string.suggested_collections)?.let { emit(it) }
        }

        for (deviationData in feedAction.moreFromDa) {
            FeedData.createItem(deviationData, FeedType.DEVIATION_FEED_ITEM, null, R.string.reason_more_like_this)?.let { emit(it) }
        }
    }
}
