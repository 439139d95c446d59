/*
 * Builds the rows of a feed list: a base row model, plus factories that turn a deviation or a user
 * status into the rows shown for it. createItem picks one card type from the deviation's content
 * kind, feed context and access. fromDeviationFlow and fromStatusFlow start from that card, or
 * from the first item of buildStatusItems. For draft markup they then emit either a single
 * big-status row, or a header followed by a summary, bottom bar and separator, or by every parsed
 * block and an expanded bottom bar and separator. Every block and wrapper they emit points back at
 * the same card object, and the long-text result is copied into each row's flag.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import app.feed.items.BigStatusFeedItem
import app.feed.items.DeviationCardItem
import app.feed.items.ItemFeedWrapper
import app.feed.items.PostFeedItem
import app.feed.markup.MarkupParser
import app.feed.markup.MarkupTextDataBase
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.damobile.kt_utils.hasVideos
import com.zenvovio.android.damobile.kt_utils.isAccessible
import com.zenvovio.android.damobile.kt_utils.isJournal
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.kt_utils.isTierCategory
import com.zenvovio.android.damobile.kt_utils.parseTextContent
import com.zenvovio.android.damobile.kt_utils.shouldHideMature
import com.zenvovio.android.damobile.util.DownloadedIdRegistry
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Subclasses must be serializable in full: with Java serialization, a non-serializable value
 * stored in the untyped, mutable data field makes serializing the row fail at runtime.
 */
abstract class FeedData(var data: Any? = null, val name: String? = null) : Serializable {
    /**
     * All three sizes start at 120 and are compared in matches.
     */
    val spanSize: AtomicInteger = AtomicInteger(120)
    val widthPx: AtomicInteger = AtomicInteger(120)
    val heightPx: AtomicInteger = AtomicInteger(120)
    /**
     * Defaults to false; the flows set it to the long-text result on headers, blocks, bottom bars
     * and separators, while rows built in summary mode keep false.
     */
    val flag: AtomicBoolean = AtomicBoolean(false)

    /**
     * A non-null name always wins. With the base defaultTitle and featureId, a null name gives
     * featureId null, then orEmpty, so the title is an empty string; only subclasses that override
     * featureId or defaultTitle give another fallback.
     */
    val titleOrDefault get() = name ?: defaultTitle()

    /**
     * Rows keyed by featureId (the app.feed.items cards) take it as their title.
     */
    open fun defaultTitle(): String = featureId.orEmpty()

    /**
     * By default mirrors name, so defaultTitle returns the name or an empty string unless a
     * subclass overrides this.
     */
    open val featureId: String? get() = name

    /**
     * Declared by each subclass and compared in matches, so rows of different view types never
     * match even with equal titles and sizes.
     */
    abstract val feedItemType: FeedItemType

    /**
     * Every comparison must hold, including the final `this == other`, so the title, type and
     * size checks only narrow a match. Two items with equal titles but a different span, width or
     * height never match.
     */
    open fun matches(other: FeedData): Boolean {
        // && short-circuits left to right, so equals runs only after the cheap checks pass. For
        // example, widthPx 120 against 240 returns false without calling equals. Without an
        // override of equals in a subclass, the last check is identity.
        return defaultTitle() == other.defaultTitle() &&
                feedItemType == other.feedItemType &&
                spanSize.get() == other.spanSize.get() &&
                widthPx.get() == other.widthPx.get() &&
                heightPx.get() == other.heightPx.get() &&
                this == other
    }

    companion object {
        /**
         * Returns a cold flow: nothing is built until it is collected, and each collection calls
         * createItem again and re-parses the markup. Rows arrive in display order, and collectors
         * must keep that order.
         */
        suspend fun fromDeviationFlow(
            deviation: DVNTDeviation,
            data: String?,
            payload: Any?,
            forceExpanded: Boolean,
            showComments: Boolean,
            showMatureTag: Boolean
        ): Flow<FeedData?> = flow {
            // If createItem returns null, or anything other than a DeviationCardItem, the flow
            // completes without emitting anything.
            val feedCardData =
                createItem(
                    deviation, FeedType.DEVIATION_FEED_ITEM,
                    payload = payload,
                    showComments = showComments,
                    showMatureTag = showMatureTag
                ) as? DeviationCardItem ?: return@flow

            // Inaccessible deviations get only their card; their markup is never parsed.
            if (!deviation.isAccessible) {
                emit(feedCardData)
                return@flow
            }

            val type = deviation.textContentType
            val isWriterPost = type == DVNTTextContentBodyType.WRITER
            val isDraft = type == DVNTTextContentBodyType.DRAFT

            // Writer-type text is shown as the card alone and is not split into blocks.
            if (isWriterPost) {
                emit(feedCardData)
                return@flow
            }

            // only draft markup is split into feed items
            if (!isDraft) return@flow

            // The id passed to the parser is the deviation id, and the same id appears in every
            // wrapper id below.
            val markup = deviation.textContent?.body?.draftMarkup
            val textContent =
                MarkupParser.parse(data, deviation.id, markup)
            // The blocks take the caller's payload as data and keep a reference to the shared
            // card, so later changes to the card, such as collapsed below, are visible through
            // every block.
            textContent.blocks.forEach {
                it.data = payload
                it.feedData = feedCardData
            }

            // Needs a status deviation with exactly one block that is a MarkupTextDataBase
            // reporting short text; the safe cast with == true makes any other block type count as
            // false.
            val isSingleStatus =
                deviation.isStatus && textContent.blocks.size == 1 && (textContent.blocks[0] as? MarkupTextDataBase)?.isShortText() == true
            // Always false unless forceExpanded is set, so rows from the summary path never carry
            // a true flag.
            val isLongText = forceExpanded && textContent.exceedsBlockLimit()

            // A single short status becomes one BigStatusFeedItem with no header, footer or
            // separator.
            if (isSingleStatus) {
                // since we've already know that the first one is a short text, this cast should be safe
                val singleText = textContent.blocks[0] as MarkupTextDataBase
                val wrapper = BigStatusFeedItem(
                    singleText,
                    feedCardData,
                    FeedItemType.POST_FEED_DEVIATION_BIG_STATUS,
                    payload
                )
                emit(wrapper)
                return@flow
            }

            // First, add the post header (above all elements)
            val headerItem = ItemFeedWrapper(
                "post_header_${deviation.id}",
                feedCardData,
                FeedItemType.POST_FEED_HEADER,
                payload
            ).apply {
                // The header's flag copies isLongText, matching the flag of the blocks and bars
                // emitted later in the expanded path.
                flag.set(isLongText)
            }

            // The header is always the first row after the card checks, for both the summary and
            // the expanded path.
            emit(headerItem)

            // Summary mode emits exactly four rows for deviation id "abc": post_header_abc, the
            // PostFeedItem, post_footer_abc and separator_abc.
            if (!forceExpanded) {
                // add the post item (which is just the summary)
                val summaryItem = PostFeedItem(
                    textContent,
                    if (deviation.isStatus) PostType.STATUS_UPDATE else PostType.JOURNAL,
                    payload,
                    deviation.id,
                    feedCardData
                )

                // The summary holds the whole parsed textContent rather than single blocks; status
                // deviations are typed STATUS_UPDATE and all others JOURNAL.
                emit(summaryItem)

                // then, bottom bar for summary
                val bottomBar = ItemFeedWrapper(
                    "post_footer_${deviation.id}",
                    feedCardData,
                    FeedItemType.POST_FEED_BOTTOM_BAR,
                    payload
                )

                emit(bottomBar)

                // and a separator
                val separator = PlaceholderItem(
                    "separator_${deviation.id}",
                    FeedItemType.SEPARATOR,
                    payload
                )

                emit(separator)

                // Ends the flow, so no block is emitted individually in summary mode.
                return@flow
            }

            // Expanded mode emits each parsed block in parser order after the header, each flagged
            // with isLongText.
            textContent.blocks.forEach {
                it.flag.set(isLongText)
                emit(it)
            }

            // Set after the blocks are emitted but before the footer, from whether the deviation
            // allows comments; blocks that share this card object see the new value.
            feedCardData.collapsed = deviation.allowsComments

            // then, bottom bar for the entire content
            val bottomBar = ItemFeedWrapper(
                "post_footer_${deviation.id}_expanded",
                feedCardData,
                FeedItemType.POST_FEED_BOTTOM_BAR,
                payload
            ).apply {
                flag.set(isLongText)
            }

            // The "_expanded" suffix keeps this footer's id apart from the summary footer:
            // post_footer_abc_expanded versus post_footer_abc.
            emit(bottomBar)

            // and a separator
            val separator = PlaceholderItem(
                "separator_expanded_${deviation.id}",
                FeedItemType.SEPARATOR,
                payload
            ).apply {
                flag.set(isLongText)
            }

            // The separator closes the post; its id carries the same expanded marker,
            // separator_expanded_abc.
            emit(separator)
        }

        /**
         * Same row sequence as fromDeviationFlow with status-specific header and footer types.
         * There is no access check here, and the single-block case does not require isStatus.
         */
        suspend fun fromStatusFlow(
            status: DVNTUserStatus,
            data: String?,
            payload: Any?,
            forceExpanded: Boolean,
        ): Flow<FeedData?> = flow {

            // With DEVIATION_FEED_ITEM, buildStatusItems returns a one-element list holding a
            // UserStatusItem, so index 0 is that card; if it is absent or of another type, the
            // flow emits nothing.
            val statusCard = buildStatusItems(
                status, FeedType.DEVIATION_FEED_ITEM,
                data,
                payload,
            ).getOrNull(0) as? UserStatusItem ?: return@flow

            val type = status.textContentType
            val isWriterPost = type == DVNTTextContentBodyType.WRITER
            val isDraft = type == DVNTTextContentBodyType.DRAFT

            // Writer-type status text yields only the status card.
            if (isWriterPost) {
                emit(statusCard)
                return@flow
            }

            // only draft markup is split into feed items
            if (!isDraft) return@flow

            // Blocks are parsed with the status id, which also builds every wrapper id in this
            // flow.
            val markup = status.textContent?.body?.draftMarkup
            val textContent =
                MarkupParser.parse(data, status.statusId, markup)
            textContent.blocks.forEach {
                it.data = payload
                it.feedData = statusCard
            }

            // One short-text block is enough here; unlike the deviation path, there is no isStatus
            // check.
            val isSingleStatus =
                textContent.blocks.size == 1 && (textContent.blocks[0] as? MarkupTextDataBase)?.isShortText() == true
            val isLongText = forceExpanded && textContent.exceedsBlockLimit()

            if (isSingleStatus) {
                // since we've already know that the first one is a short text, this cast should be safe
                val singleText = textContent.blocks[0] as MarkupTextDataBase
                // use the full status item
                val wrapper = BigStatusFeedItem(
                    singleText,
                    statusCard,
                    FeedItemType.POST_FEED_STATUS_BIG_STATUS,
                )

                // A single short status becomes one row using the status card, and no payload is
                // passed to the wrapper.
                emit(wrapper)
                return@flow
            }

            // First, add the post header (above all elements)
            val headerItem = ItemFeedWrapper(
                "post_header_${status.statusId}",
                statusCard,
                FeedItemType.POST_FEED_HEADER_STATUS_UPDATE,
                payload
            ).apply {
                flag.set(isLongText)
            }

            // The header uses POST_FEED_HEADER_STATUS_UPDATE, and its flag follows isLongText.
            emit(headerItem)

            if (isSingleStatus) {
                val separator = PlaceholderItem(
                    "separator_${status.statusId}",
                    FeedItemType.SEPARATOR,
                    payload
                )

                emit(separator)
                return@flow
            }

            // Summary mode emits header, summary, footer and separator, with the summary always
            // typed STATUS_UPDATE.
            if (!forceExpanded) {
                // add the post item (which is just the summary)
                val summaryItem = PostFeedItem(
                    textContent,
                    PostType.STATUS_UPDATE,
                    payload,
                    status.statusId,
                    statusCard
                )

                emit(summaryItem)

                // then, bottom bar for summary
                val bottomBar = ItemFeedWrapper(
                    "post_footer_${status.statusId}",
                    statusCard,
                    FeedItemType.POST_FEED_BOTTOM_BAR_STATUS_UPDATE,
                    payload
                )

                // Status footers use the status-update bottom bar type in both the summary and the
                // expanded path.
                emit(bottomBar)

                // and a separator
                val separator = PlaceholderItem(
                    "separator_${status.statusId}",
                    FeedItemType.SEPARATOR,
                    payload
                )

                emit(separator)

                return@flow
            }

            // Each block is emitted in parser order with the long-text flag before the expanded
            // footer.
            textContent.blocks.forEach {
                it.flag.set(isLongText)
                emit(it)
            }

            // Marks the shared status card expanded once every block has been emitted.
            statusCard.isExpanded = true

            // then, bottom bar for the entire content
            val bottomBar = ItemFeedWrapper(
                "post_footer_${status.statusId}_expanded",
                statusCard,
                FeedItemType.POST_FEED_BOTTOM_BAR_STATUS_UPDATE,
                payload
            ).apply {
                flag.set(isLongText)
            }

            // The expanded footer's id ends in "_expanded", keeping it distinct from the summary
            // footer's id.
            emit(bottomBar)

            // and a separator
            val separator = PlaceholderItem(
                "separator_expanded_${status.statusId}",
                FeedItemType.SEPARATOR,
                payload
            ).apply {
                flag.set(isLongText)
            }

            // The flag on this final separator matches the one on the header and the blocks.
            emit(separator)
        }

        /**
         * Individual creator of feed items. Used by @fromDeviationFlow
         */
        fun createItem(
            deviation: DVNTDeviation,
            feedType: FeedType,
            payload: Any? = null,
            data: Int? = null,
            postTitle: String? = null,
            showLessLikeThis: Boolean = false,
            showComments: Boolean = true,
            showMatureTag: Boolean = false,
            isMature: Boolean = false
        ): FeedData? {
            // Less-like-this applies only when the registry contains the deviation id, the context
            // is DEVIATION_FEED_ITEM and the caller asked for it. All three must hold; for
            // example, a TORPEDO request never gets this type.
            val isInstance = DownloadedIdRegistry.containsId(deviation.id)
            val showLessLike = isInstance && feedType == FeedType.DEVIATION_FEED_ITEM && showLessLikeThis

            // The first matching branch wins, so a tier deviation is never typed by its content,
            // and one with both content and videos takes the image branch. A deviation matching no
            // branch, with no excerpt, yields null.
            return when {
                // Less Like This
                showLessLike -> DeviationCardItem(
                    deviation,
                    FeedItemType.DEVIATION_FEED_LESS_LIKE_THIS,
                    payload,
                    data, postTitle, showLessLikeThis, showComments, showMatureTag, isMature
                )

                // Image Tier Post (special kind)
                deviation.isTierCategory -> {
                    // Used as an expression, this when must cover every FeedType, so a new
                    // FeedType value needs a branch here and in each similar when below. Tier
                    // types ignore accessibility.
                    val type = when (feedType) {
                        FeedType.FULL_DEVIATION -> FeedItemType.FULL_DEVIATION_TIER
                        FeedType.DEVIATION_FEED_ITEM -> FeedItemType.DEVIATION_FEED_TIER
                        FeedType.TORPEDO -> FeedItemType.TORPEDO_IMAGE
                    }

                    // Only the label and the footer switch are passed; the other card options keep
                    // their defaults.
                    DeviationCardItem(
                        deviation, type,
                        payload, label = postTitle, showFooter = showComments
                    )
                }

                // Image Post
                deviation.hasContent() -> {
                    // Each context maps an inaccessible deviation to its NO_ACCESS type instead of
                    // the image type.
                    val type = when (feedType) {
                        FeedType.FULL_DEVIATION -> {
                            if (deviation.isAccessible) FeedItemType.FULL_DEVIATION_IMAGE else FeedItemType.FULL_DEVIATION_NO_ACCESS
                        }

                        FeedType.DEVIATION_FEED_ITEM -> {
                            if (deviation.isAccessible) FeedItemType.DEVIATION_FEED_IMAGE else FeedItemType.DEVIATION_FEED_NO_ACCESS
                        }

                        FeedType.TORPEDO -> {
                            if (deviation.isAccessible) FeedItemType.TORPEDO_IMAGE else FeedItemType.TORPEDO_NO_ACCESS
                        }
                    }

                    DeviationCardItem(
                        deviation, type,
                        payload, data, postTitle, showLessLikeThis, showComments, showMatureTag, isMature
                    )
                }

                // Reached only when there is no content; it uses the same type mapping as the
                // image branch.
                deviation.shouldHideMature() -> {
                    val type = when (feedType) {
                        FeedType.FULL_DEVIATION -> {
                            if (deviation.isAccessible) FeedItemType.FULL_DEVIATION_IMAGE else FeedItemType.FULL_DEVIATION_NO_ACCESS
                        }

                        FeedType.DEVIATION_FEED_ITEM -> {
                            if (deviation.isAccessible) FeedItemType.DEVIATION_FEED_IMAGE else FeedItemType.DEVIATION_FEED_NO_ACCESS
                        }

                        FeedType.TORPEDO -> {
                            if (deviation.isAccessible) FeedItemType.TORPEDO_IMAGE else FeedItemType.TORPEDO_NO_ACCESS
                        }
                    }

                    DeviationCardItem(
                        deviation, type,
                        payload, data, postTitle, showLessLikeThis, showComments, showMatureTag, isMature
                    )
                }

                // Video Post
                deviation.hasVideos() -> {
                    val type = when (feedType) {
                        // return null leaves createItem itself, not just the when, so full-view
                        // requests for videos produce no row.
                        FeedType.FULL_DEVIATION -> return null
                        FeedType.DEVIATION_FEED_ITEM -> {
                            if (deviation.isAccessible) FeedItemType.DEVIATION_FEED_IMAGE else FeedItemType.DEVIATION_FEED_NO_ACCESS
                        }

                        FeedType.TORPEDO -> {
                            if (deviation.isAccessible) FeedItemType.TORPEDO_IMAGE else FeedItemType.TORPEDO_NO_ACCESS
                        }
                    }
                    DeviationCardItem(
                        deviation, type,
                        payload, data, postTitle, showLessLikeThis, showComments, showMatureTag, isMature
                    )
                }

                // these following cases below are all literature objects
                // (we assume this because they have an excerpt)
                deviation.excerpt != null -> {
                    // Journal and status cards pass only showFooter, so showLessLikeThis,
                    // showMatureTag and isMature keep their defaults; only the last literature
                    // branch forwards them.
                    if (deviation.isJournal) {
                        val type = when (feedType) {
                            // No full-view type exists for journals, so the whole call returns
                            // null.
                            FeedType.FULL_DEVIATION -> return null
                            FeedType.DEVIATION_FEED_ITEM -> {
                                if (deviation.isAccessible) FeedItemType.DEVIATION_FEED_JOURNAL else FeedItemType.DEVIATION_FEED_NO_ACCESS
                            }

                            FeedType.TORPEDO -> {
                                if (deviation.isAccessible) FeedItemType.TORPEDO_JOURNAL else FeedItemType.TORPEDO_NO_ACCESS
                            }
                        }
                        DeviationCardItem(
                            deviation, type,
                            payload, data, postTitle,
                            showFooter = showComments
                        )
                    } else if (deviation.isStatus) {
                        val type = when (feedType) {
                            // Status deviations in full view likewise produce no card.
                            FeedType.FULL_DEVIATION -> return null
                            FeedType.DEVIATION_FEED_ITEM -> {
                                if (deviation.isAccessible) FeedItemType.DEVIATION_FEED_STATUS_DEVIATION else FeedItemType.DEVIATION_FEED_NO_ACCESS
                            }

                            FeedType.TORPEDO -> {
                                if (deviation.isAccessible) FeedItemType.TORPEDO_STATUS_UPDATE else FeedItemType.TORPEDO_NO_ACCESS
                            }
                        }
                        DeviationCardItem(
                            deviation, type,
                            payload, data, postTitle,
                            showFooter = showComments
                        )
                    } else {
                        val type = when (feedType) {
                            // Other literature also has no full-view type and returns null.
                            FeedType.FULL_DEVIATION -> return null
                            FeedType.DEVIATION_FEED_ITEM -> {
                                if (deviation.isAccessible) FeedItemType.DEVIATION_FEED_LITERATURE else FeedItemType.DEVIATION_FEED_NO_ACCESS
                            }

                            FeedType.TORPEDO -> {
                                if (deviation.isAccessible) FeedItemType.TORPEDO_LITERATURE else FeedItemType.TORPEDO_NO_ACCESS
                            }
                        }
                        DeviationCardItem(
                            deviation, type,
                            payload, data, postTitle, showLessLikeThis, showComments, showMatureTag, isMature
                        )
                    }
                }

                else -> null
            }
        }


        /**
         * Used for creating the Feed Items for statuses
         */
        suspend fun buildStatusItems(
            status: DVNTUserStatus,
            feedType: FeedType,
            data: String?,
            payload: Any? = null,
        ): List<FeedData> {
            // Only FULL_DEVIATION parses the text; feed and torpedo contexts return at once with a
            // single status card.
            val contents = when (feedType) {
                // A null data string is parsed as an empty string.
                FeedType.FULL_DEVIATION -> status.parseTextContent(data.orEmpty(), payload)
                FeedType.DEVIATION_FEED_ITEM, FeedType.TORPEDO -> return mutableListOf(
                    UserStatusItem(
                        status,
                        FeedItemType.DEVIATION_FEED_STATUS_UPDATE, payload
                    )
                )
            }

            // If we only have a single content and it's a short text
            // then use the big status type.
            if (contents.size == 1 && (contents[0] as? MarkupTextDataBase)?.isShortText() == true) {
                val type = FeedItemType.FULL_STATUS_BIG_STATUS
                return mutableListOf(
                    BigStatusFeedItem(
                        contents[0] as MarkupTextDataBase,
                        UserStatusItem(status, type, payload), type
                    )
                )
            }

            // Copied so the bottom bar can be appended without changing the parsed list.
            val items = contents.toMutableList()

            // Empty contents return an empty list with no bottom bar; three parsed blocks give
            // four items, the bar last.
            if (items.isNotEmpty()) {
                // Add a special item at the end (which is a bottom bar)
                items.add(UserStatusItem(status, FeedItemType.FULL_STATUS_BOTTOM_BAR, payload))
            }

            return items
        }
    }
}
