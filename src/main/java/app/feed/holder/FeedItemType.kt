/*
 * Lists the kinds of row the feed lists can show and maps each one to the view holder that draws
 * it. A caller passes a constant and a parent ViewGroup to createHolder, which builds a new
 * holder. Several constants share one holder class and differ only in what they pass to it: a
 * decorator view with some parts turned off, a CommentView wrapper, a FeedType or a
 * GallectionViewType. The nullable LiveData argument goes only to the holders whose create takes
 * it; every other branch ignores it. The when in createHolder is an exhaustive expression with no
 * else, so a new constant will not compile until it has its own branch.
 */
package app.feed.holder

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.feed.holder2.BadgeGivingViewHolder
import app.feed.holder2.BadgesRowViewHolder
import app.feed.holder2.CurvedHeaderViewHolder as CurvedBlockViewHolder
import app.feed.holder2.GeneralInfoViewHolder
import app.feed.holder2.ImageItemHolder
import app.feed.holder2.ListItemHolder
import app.feed.holder2.LoadMoreViewHolder
import app.feed.holder2.SingleTextViewHolder
import app.feed.holder2.StatsItemHolder
import app.feed.holder2.TextItemHolder
import app.feed.holder2.TextPairViewHolder
import app.feed.holders.FtueViewHolder
import app.feed.holders.PlaceholderViewHolder
import app.feed.holders.SidebarItemViewHolder
import app.feed.holders.SidebarUserViewHolder
import app.feed.holders2.UserCardHolder
import app.feed.holders2.WatchUserHolder
import app.feed.holders3.DeviationImageHolder
import app.feed.holders3.EmptyStateViewHolder
import app.feed.holders3.PhotoSubmitViewHolder
import app.feed.holders3.PostViewHolder
import app.feed.holders3.SubmitViewHolder
import app.feed.holders3.UndoHolder
import app.feed.holders4.BigStatusViewHolder
import app.feed.holders4.CommentButtonHolder
import app.feed.holders4.CommentsHeaderHolder
import app.feed.holders4.DecoratedViewHolder
import app.feed.holders4.DeviationCoverHolder
import app.feed.holders4.DeviationDescriptionHolder
import app.feed.holders4.DeviationImageViewHolder
import app.feed.holders4.DeviationStatsHolder
import app.feed.holders4.DeviationTagsHolder
import app.feed.holders4.DeviationTextHolder
import app.feed.holders4.ExploreMoreViewHolder
import app.feed.holders4.LicenseHolder
import app.feed.holders4.WebContentHolder
import app.feed.holders5.DeviationPreviewHolder
import app.feed.holders5.PostPreviewHolder
import app.feed.holders6.CountryViewHolder
import app.feed.holders6.EditViewHolder
import app.feed.holders6.TextChangeViewHolder
import app.feed.holders7.AddToGalleryHolder
import app.feed.holders7.DeviationsCountHolder
import app.feed.holders7.GallectionViewType
import app.feed.holders7.GallectionViewHolder
import app.feed.holders7.GalleryFeedViewHolder
import app.feed.holders7.HeaderViewHolder
import app.feed.holders7.SubfoldersViewHolder
import app.feed.item.FeedType
import app.feed.viewholder.CurvedHeaderViewHolder
import app.feed.viewholder.DateHeaderViewHolder
import app.feed.viewholder.ImageViewHolder as DelimiterViewHolder
import app.feed.viewholder.ErrorRetryViewHolder
import app.feed.viewholder.LottieLoadingViewHolder
import app.feed.viewholder.MatureBlockViewHolder
import app.feed.viewholder.PremiumWatchViewHolder
import app.feed.viewholder.SeparatorViewHolder
import app.feed.viewholder.SortOptionHeaderViewHolder
import app.feed.viewholder.SpacerViewHolder
import app.feed.viewholder.TopicCardViewHolder
import app.feed.viewholder.UnknownViewHolder
import app.notes.ui.NoteViewHolder
import app.notifications.ui.NotificationViewHolder
import app.notifications.ui.WhatsNewViewHolder
import app.feed.empty.PostEmptyViewHolder
import app.feed.holders.HeaderViewHolder as SidebarHeaderViewHolder
import app.feed.holders.LoadMoreViewHolder as SidebarLoadMoreViewHolder
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.feed.decorator.StatusFeedItemView
import com.zenvovio.android.damobile.feed.holders.carousel.BrowseCarouselViewHolder
import feed.adapter.DailyDeviationsHolder
import feed.viewholder.BlockQuoteHolder
import feed.viewholder.DividerHolder
import feed.viewholder.GifViewHolder
import feed.viewholder.LinkPreviewViewHolder
import feed.viewholder.NumberedTextViewHolder
import feed.viewholder.TextViewHolder
import feed.viewholder.VideoViewHolder
import feed.viewholder.DeviationHolder
import feed.viewholder.PostHolder
import feed.viewholder.LiteratureHolder
import feed.viewholders.CommentsHeaderViewHolder
import feed.viewholders.CommentsLoadMoreViewHolder
import feed.viewholders.GalleryPreviewViewHolder
import viewholders.DeviationDetailsViewHolder
import viewholders.DeviationTitleViewHolder
import viewholders.LitThumbViewHolder
import viewholders.DeviationImageViewHolder as TorpedoImageViewHolder

/**
 * Constants are grouped by screen only by their position and the existing group comments.
 * createHolder maps each constant by name, so moving a constant between groups does not change
 * which holder it gets.
 */
enum class FeedItemType {
    FULL_DEVIATION_IMAGE,
    FULL_DEVIATION_TEXT_WEB,

    /**
     * Three full-status constants exist. FULL_STATUS_BIG_STATUS is handled next to
     * FULL_DEVIATION_BIG_STATUS, because both build the same BigStatusViewHolder with the same
     * decorator flags turned off.
     */
    FULL_STATUS_WEB,
    FULL_STATUS_BIG_STATUS,
    FULL_STATUS_BOTTOM_BAR,

    /**
     * Both no-access constants create DeviationViewHolder. The short-height one differs only by
     * the extra true argument.
     */
    FULL_DEVIATION_NO_ACCESS,
    FULL_DEVIATION_NO_ACCESS_SHORT_HEIGHT,

    FULL_DEVIATION_BOTTOM_BAR,
    FULL_DEVIATION_BIG_STATUS,
    FULL_DEVIATION_EXPLORE_PROFILE,
    FULL_DEVIATION_TIER,
    FULL_DEVIATION_HEADER,
    FULL_DEVIATION_DESCRIPTION_WEB,
    FULL_DEVIATION_TAGS,
    FULL_DEVIATION_COPYRIGHT,
    FULL_DEVIATION_COMMENT_HEADER,
    FULL_DEVIATION_COMMENT_FOOTER,

    /**
     * DEVIATION_FEED_* rows use the holders3 classes. The MARKUP_* rows use different classes that
     * have the same simple names.
     */
    DEVIATION_FEED_IMAGE,
    DEVIATION_FEED_JOURNAL,
    DEVIATION_FEED_LITERATURE,
    DEVIATION_FEED_STATUS_UPDATE,

    DEVIATION_FEED_STATUS_DEVIATION,
    DEVIATION_FEED_NO_ACCESS,
    DEVIATION_FEED_LESS_LIKE_THIS,
    DEVIATION_FEED_TIER,

    FEED_POST_BOX,
    FEED_SUBMIT_BUTTON,
    FEED_EMPTY,

    // post full variations
    POST_FEED_HEADER,
    /**
     * Each POST_FEED constant below has a branch that builds a holder from a decorator view alone,
     * except POST_FEED_PREVIEW, which takes the parent and the LiveData.
     */
    POST_FEED_BOTTOM_BAR,
    POST_FEED_PREVIEW,
    POST_FEED_HEADER_STATUS_UPDATE,
    POST_FEED_BOTTOM_BAR_STATUS_UPDATE,

    POST_FEED_DEVIATION_BIG_STATUS,
    POST_FEED_STATUS_BIG_STATUS,

    // torpedo
    TORPEDO_IMAGE,
    TORPEDO_JOURNAL,
    TORPEDO_LITERATURE,
    TORPEDO_STATUS_UPDATE,
    TORPEDO_NO_ACCESS,

    COMMENT,
    LOCKED_HEADER,
    USER_IN_LIST,

    DEVIANT_SEARCH_USER,

    /**
     * MARKUP_* constants create their holders from the parent alone.
     */
    MARKUP_TEXT,
    MARKUP_BLOCK_QUOTE,
    MARKUP_LIST_TEXT,
    MARKUP_IMAGE_DEVIATION,
    MARKUP_LITERATURE_DEVIATION,
    MARKUP_JOURNAL,
    MARKUP_GIF,
    MARKUP_EXTERNAL_VIDEO,
    MARKUP_DIVIDER,
    MARKUP_LINK_PREVIEW,
    MARKUP_UNKNOWN,
    MARKUP_MATURE,

    /**
     * The COMMENT_MARKUP_* set mirrors MARKUP_* except that it has no constants for link preview
     * or mature blocks.
     */
    COMMENT_MARKUP_TEXT,
    COMMENT_MARKUP_BLOCK_QUOTE,
    COMMENT_MARKUP_LIST_TEXT,
    COMMENT_MARKUP_IMAGE_DEVIATION,
    COMMENT_MARKUP_LITERATURE_DEVIATION,
    COMMENT_MARKUP_JOURNAL,
    COMMENT_MARKUP_GIF,
    COMMENT_MARKUP_EXTERNAL_VIDEO,
    COMMENT_MARKUP_DIVIDER,
    COMMENT_MARKUP_UNKNOWN,

    // profile
    PROFILE_CURVED_BLOCK,
    GENERAL_INFO_LINE,
    DELIMITER_VIEW,
    ROW_OF_IMAGES,
    PROFILE_BIO,
    INTERESTS_HEADER,
    INTEREST_LINE,
    STATISTICS_BOXES,

    BADGES_BOXES_LINE,
    BADGE_HISTORY_LINE,
    BADGE_LOAD_MORE,

    COUNTRY_SELECTOR_LINE,
    TEXT_LINE_EDIT,
    SELECTION_LINE_EDIT,

    /**
     * The three collection thumbs share one holder class and differ only by the GallectionViewType
     * passed to it.
     */
    COLLECTION_THUMB,
    COLLECTION_THUMB_SMALL,
    COLLECTION_THUMB_SUBFOLDER,

    STRIP_HEADER_WITH_ARROW,
    STRIP_GALLECTIONS,
    STRIP_SUB_FOLDERS,

    COLLECTIONS_HEADER_WITH_COUNT,

    GALLECTION_PREVIEW,

    PROFILE_HOME_COMMENT_HEADER,
    PROFILE_HOME_COMMENT_FOOTER,

    GALLERY_EMPTY,

    BROWSE_CAROUSEL,
    BROWSE_CAROUSEL_CARD,

    // sidebar
    SIDEBAR_HEADER,
    SIDEBAR_FIXED,

    SIDEBAR_GROUP,
    SIDEBAR_SHOW_MORE,
    SIDEBAR_EMPTY_GROUPS,
    SIDEBAR_EMPTY_PINNED,

    // notifications
    NOTIFICATION,
    WHATS_NEW,
    NOTE,

    // etc
    CURVED_HEADER,
    DAILY_HEADER,
    PROFILE_EMPTY_LAYOUT,
    PROFILE_POST_EMPTY,
    SEPARATOR,
    FEED_RESULT_COUNT,
    TOPIC_CARD,
    LOADING,
    PADDING,
    ERROR;

    /**
     * The companion holds only createHolder. Each call returns a new holder with new decorator or
     * CommentView instances, built from parent.context, so holders never share a view.
     */
    companion object {

        /**
         * Create a viewholder based on the FeedItemType
         * @param parent the parent view group
         * @param type the [FeedItemType] for which to create the viewholder
         * @param data the live data for the item
         */
        fun createHolder(parent: ViewGroup, type: FeedItemType, data: LiveData<LifecycleOwner>?): FeedViewHolder =
            when (type) {

                // This DeviationImageViewHolder comes from holders4. TORPEDO_IMAGE uses the
                // viewholders class of the same name through the TorpedoImageViewHolder alias, so
                // a change to one does not reach the other.
                FULL_DEVIATION_IMAGE -> {
                    DeviationImageViewHolder.create(parent)
                }
                FULL_DEVIATION_TEXT_WEB -> WebContentHolder.create(parent)

                // Status text uses DeviationTextHolder, while FULL_DEVIATION_TEXT_WEB above uses
                // WebContentHolder.
                FULL_STATUS_WEB -> DeviationTextHolder.create(parent)
                // Decorated branches pass only a new decorator view to DecoratedViewHolder.create.
                // parent supplies the context but is not passed itself.
                FULL_STATUS_BOTTOM_BAR -> DecoratedViewHolder.create(StatusFeedItemView(parent.context))
                FULL_DEVIATION_NO_ACCESS -> DeviationViewHolder.create(parent)
                FULL_DEVIATION_NO_ACCESS_SHORT_HEIGHT -> DeviationViewHolder.create(parent, true)
                FULL_DEVIATION_BOTTOM_BAR -> DecoratedViewHolder.create(DeviationDecoratorLayout(parent.context))
                // Big-status rows turn off the decorator's header and publish info and leave every
                // other flag at the layout's own setting. FULL_STATUS_BIG_STATUS below sets the
                // same two flags on a StatusFeedItemView.
                FULL_DEVIATION_BIG_STATUS -> BigStatusViewHolder.create(
                    parent,
                    DeviationDecoratorLayout(parent.context).apply {
                        headerEnabled = false
                        publishInfoEnabled = false
                    }
                )
                FULL_STATUS_BIG_STATUS -> BigStatusViewHolder.create(
                    parent,
                    StatusFeedItemView(parent.context).apply {
                        headerEnabled = false
                        publishInfoEnabled = false
                    }
                )
                FULL_DEVIATION_EXPLORE_PROFILE -> ExploreMoreViewHolder.create(parent)
                // Both tier constants share DeviationCoverHolder. The only difference is the
                // FeedType passed: FULL_DEVIATION here and DEVIATION_FEED_ITEM for
                // DEVIATION_FEED_TIER.
                FULL_DEVIATION_TIER -> DeviationCoverHolder.create(parent, FeedType.FULL_DEVIATION)
                FULL_DEVIATION_HEADER -> DeviationStatsHolder.create(parent)
                FULL_DEVIATION_DESCRIPTION_WEB -> DeviationDescriptionHolder.create(parent)
                FULL_DEVIATION_TAGS -> DeviationTagsHolder.create(parent)
                FULL_DEVIATION_COPYRIGHT -> LicenseHolder.create(parent)
                FULL_DEVIATION_COMMENT_HEADER -> CommentsHeaderHolder.create(parent)

                FULL_DEVIATION_COMMENT_FOOTER -> CommentButtonHolder.create(parent)
                DEVIATION_FEED_IMAGE -> {
                    DeviationImageHolder.create(parent)
                }
                // The fully qualified holders3 names are needed because
                // feed.viewholder.PostHolder, LiteratureHolder and DeviationHolder are imported
                // under the same simple names for the MARKUP_* branches. Without the prefix, these
                // rows would resolve to the markup holders with no compile error.
                DEVIATION_FEED_JOURNAL -> app.feed.holders3.PostHolder.create(parent)
                DEVIATION_FEED_LITERATURE -> app.feed.holders3.LiteratureHolder.create(parent)
                DEVIATION_FEED_STATUS_UPDATE -> PostViewHolder.create(parent)

                DEVIATION_FEED_STATUS_DEVIATION -> app.feed.holders3.DeviationHolder.create(parent)
                // Feed no-access rows use BottomBarDeviationViewHolder, while the full-page
                // no-access rows use DeviationViewHolder.
                DEVIATION_FEED_NO_ACCESS -> BottomBarDeviationViewHolder.create(parent)
                DEVIATION_FEED_LESS_LIKE_THIS -> UndoHolder.create(parent)
                DEVIATION_FEED_TIER -> DeviationCoverHolder.create(parent, FeedType.DEVIATION_FEED_ITEM)
                FEED_POST_BOX -> SubmitViewHolder.create(parent)

                FEED_SUBMIT_BUTTON -> PhotoSubmitViewHolder.create(parent)
                FEED_EMPTY -> EmptyStateViewHolder.create(parent)
                // Header variants turn off the bottom bar and publish info. The matching
                // bottom-bar variants turn off only the header. As a result, the two view types
                // show opposite parts of the same kind of decorator.
                POST_FEED_HEADER -> {
                    DeviationPreviewHolder.create(
                        DeviationDecoratorLayout(
                            parent.context
                        ).apply {
                            bottomBarEnabled = false
                            publishInfoEnabled = false
                        }
                    )
                }
                POST_FEED_BOTTOM_BAR -> {
                    DeviationPreviewHolder.create(
                        DeviationDecoratorLayout(
                            parent.context
                        ).apply { headerEnabled = false }
                    )
                }
                // This is the status-update counterpart of POST_FEED_HEADER. It uses the same flag
                // split on a StatusFeedItemView instead of a DeviationDecoratorLayout.
                POST_FEED_HEADER_STATUS_UPDATE -> {
                    DeviationPreviewHolder.create(
                        StatusFeedItemView(
                            parent.context
                        ).apply {
                            bottomBarEnabled = false
                            publishInfoEnabled = false
                        }
                    )
                }
                POST_FEED_BOTTOM_BAR_STATUS_UPDATE -> {
                    DeviationPreviewHolder.create(
                        StatusFeedItemView(
                            parent.context
                        ).apply { headerEnabled = false }
                    )
                }
                // This branch is one of six that forward data: the others are both external-video
                // branches, STRIP_GALLECTIONS, BROWSE_CAROUSEL and NOTIFICATION. The value is
                // passed on unchanged, even when it is null.
                POST_FEED_PREVIEW -> PostPreviewHolder.create(parent, data)
                // Post big-status rows turn only dividerEnabled on and keep header and publish
                // info. FULL_DEVIATION_BIG_STATUS and FULL_STATUS_BIG_STATUS do the opposite and
                // turn those two flags off.
                POST_FEED_DEVIATION_BIG_STATUS -> {
                    BigStatusViewHolder.create(
                        parent, DeviationDecoratorLayout(parent.context).apply {
                            dividerEnabled = true
                        }
                    )
                }
                POST_FEED_STATUS_BIG_STATUS -> {
                    BigStatusViewHolder.create(
                        parent, StatusFeedItemView(parent.context).apply {
                            dividerEnabled = true
                        }
                    )
                }
                // TorpedoImageViewHolder is an alias for viewholders.DeviationImageViewHolder, not
                // for the holders4 class used by FULL_DEVIATION_IMAGE.
                TORPEDO_IMAGE -> TorpedoImageViewHolder.create(parent)
                TORPEDO_JOURNAL -> DeviationDetailsViewHolder.create(parent)
                TORPEDO_STATUS_UPDATE -> DeviationTitleViewHolder.create(parent)
                TORPEDO_LITERATURE -> LitThumbViewHolder.create(parent)
                // The torpedo no-access row uses PremiumBadgeViewHolder, unlike every other
                // no-access constant.
                TORPEDO_NO_ACCESS -> PremiumBadgeViewHolder.create(parent)
                COMMENT -> CommentViewHolder.create(parent)
                LOCKED_HEADER -> PremiumWatchViewHolder.create(parent)
                USER_IN_LIST -> WatchUserHolder.create(parent)
                DEVIANT_SEARCH_USER -> UserCardHolder.create(parent)
                // Each MARKUP_* holder here gets only the parent. The matching COMMENT_MARKUP_*
                // branch below calls the same class with an added CommentView.
                MARKUP_TEXT -> TextViewHolder.create(parent)
                MARKUP_BLOCK_QUOTE -> BlockQuoteHolder.create(parent)
                MARKUP_LIST_TEXT -> NumberedTextViewHolder.create(parent)
                // DeviationHolder, LiteratureHolder and PostHolder here resolve to the
                // feed.viewholder imports, not to the holders3 classes named in full above.
                MARKUP_IMAGE_DEVIATION -> DeviationHolder.create(parent)
                MARKUP_LITERATURE_DEVIATION -> LiteratureHolder.create(parent)
                MARKUP_JOURNAL -> PostHolder.create(parent)
                MARKUP_GIF -> GifViewHolder.create(parent)
                // The external video holder is the only markup holder that receives data.
                MARKUP_EXTERNAL_VIDEO -> VideoViewHolder.create(parent, data)
                MARKUP_DIVIDER -> DividerHolder.create(parent)
                MARKUP_LINK_PREVIEW -> LinkPreviewViewHolder.create(parent)
                MARKUP_UNKNOWN -> UnknownViewHolder.create(parent)
                MARKUP_MATURE -> MatureBlockViewHolder.create(parent)
                // Each COMMENT_MARKUP_* branch reuses the MARKUP_* holder class and adds a new
                // CommentView built from parent.context as the last argument.
                COMMENT_MARKUP_TEXT -> TextViewHolder.create(parent, CommentView(parent.context))
                COMMENT_MARKUP_BLOCK_QUOTE -> BlockQuoteHolder.create(parent, CommentView(parent.context))
                COMMENT_MARKUP_LIST_TEXT -> NumberedTextViewHolder.create(parent, CommentView(parent.context))
                COMMENT_MARKUP_IMAGE_DEVIATION -> DeviationHolder.create(parent, CommentView(parent.context))
                COMMENT_MARKUP_LITERATURE_DEVIATION -> LiteratureHolder.create(parent, CommentView(parent.context))
                COMMENT_MARKUP_JOURNAL -> PostHolder.create(parent, CommentView(parent.context))
                COMMENT_MARKUP_GIF -> GifViewHolder.create(parent, CommentView(parent.context))
                // For comment video, data comes before the CommentView, in the same position it
                // has in the MARKUP_EXTERNAL_VIDEO call.
                COMMENT_MARKUP_EXTERNAL_VIDEO ->
                    VideoViewHolder.create(parent, data, CommentView(parent.context))
                COMMENT_MARKUP_DIVIDER -> DividerHolder.create(parent, CommentView(parent.context))
                COMMENT_MARKUP_UNKNOWN -> UnknownViewHolder.create(parent, CommentView(parent.context))
                // CurvedBlockViewHolder is the alias for the holder2 CurvedHeaderViewHolder.
                // CURVED_HEADER names app.feed.viewholder.CurvedHeaderViewHolder in full, so the
                // two constants get different classes despite the shared simple name.
                PROFILE_CURVED_BLOCK -> CurvedBlockViewHolder.create(parent)
                GENERAL_INFO_LINE -> GeneralInfoViewHolder.create(parent)
                ROW_OF_IMAGES -> ListItemHolder.create(parent)
                PROFILE_BIO -> TextItemHolder.create(parent)
                INTERESTS_HEADER -> SingleTextViewHolder.create(parent)
                INTEREST_LINE -> TextPairViewHolder.create(parent)
                STATISTICS_BOXES -> StatsItemHolder.create(parent)
                BADGES_BOXES_LINE -> BadgesRowViewHolder.create(parent)
                BADGE_HISTORY_LINE -> BadgeGivingViewHolder.create(parent)
                // This LoadMoreViewHolder is the holder2 class. SIDEBAR_SHOW_MORE uses the
                // app.feed.holders class through the SidebarLoadMoreViewHolder alias.
                BADGE_LOAD_MORE -> LoadMoreViewHolder.create(parent)
                COUNTRY_SELECTOR_LINE -> CountryViewHolder.create(parent)
                TEXT_LINE_EDIT -> EditViewHolder.create(parent)
                SELECTION_LINE_EDIT -> TextChangeViewHolder.create(parent)
                // The GallectionViewType passed is the only difference here: BIG for
                // COLLECTION_THUMB, SMALL for the small thumb and SUB_FOLDER for subfolders.
                COLLECTION_THUMB -> GallectionViewHolder.create(parent, GallectionViewType.BIG)
                COLLECTION_THUMB_SMALL -> GallectionViewHolder.create(parent, GallectionViewType.SMALL)
                COLLECTION_THUMB_SUBFOLDER -> GallectionViewHolder.create(parent, GallectionViewType.SUB_FOLDER)
                // HeaderViewHolder resolves to the holders7 import. SIDEBAR_HEADER uses the
                // aliased app.feed.holders class instead.
                STRIP_HEADER_WITH_ARROW -> HeaderViewHolder.create(parent)
                // The gallection strip receives data, but the subfolder strip on the next line
                // does not.
                STRIP_GALLECTIONS -> GalleryFeedViewHolder.create(parent, data)
                STRIP_SUB_FOLDERS -> SubfoldersViewHolder.create(parent)
                COLLECTIONS_HEADER_WITH_COUNT -> DeviationsCountHolder.create(parent)
                GALLECTION_PREVIEW -> GalleryPreviewViewHolder.create(parent)
                PROFILE_HOME_COMMENT_HEADER -> CommentsHeaderViewHolder.create(parent)
                PROFILE_HOME_COMMENT_FOOTER -> CommentsLoadMoreViewHolder.create(parent)
                GALLERY_EMPTY -> AddToGalleryHolder.create(parent)
                // The carousel receives data, while each card inside it, BROWSE_CAROUSEL_CARD, is
                // a DailyDeviationsHolder built from the parent alone.
                BROWSE_CAROUSEL -> BrowseCarouselViewHolder.create(parent, data)
                BROWSE_CAROUSEL_CARD -> DailyDeviationsHolder.create(parent)
                SIDEBAR_HEADER -> SidebarHeaderViewHolder.create(parent)
                SIDEBAR_FIXED -> SidebarItemViewHolder.create(parent)
                SIDEBAR_GROUP -> SidebarUserViewHolder.create(parent)
                SIDEBAR_SHOW_MORE -> SidebarLoadMoreViewHolder.create(parent)
                SIDEBAR_EMPTY_GROUPS -> FtueViewHolder.create(parent)
                SIDEBAR_EMPTY_PINNED -> PlaceholderViewHolder.create(parent)
                // NOTIFICATION receives data, while WHATS_NEW and NOTE are created from the parent
                // alone.
                NOTIFICATION -> NotificationViewHolder.create(parent, data)
                WHATS_NEW -> WhatsNewViewHolder.create(parent)
                NOTE -> NoteViewHolder.create(parent)
                // The full name is needed here because the simple name CurvedHeaderViewHolder is
                // imported from this package while the holder2 class is imported under the
                // CurvedBlockViewHolder alias. Writing the full path keeps it clear which class
                // this constant gets.
                CURVED_HEADER -> app.feed.viewholder.CurvedHeaderViewHolder.create(parent)
                DAILY_HEADER -> DateHeaderViewHolder.create(parent)
                // DelimiterViewHolder is an alias for app.feed.viewholder.ImageViewHolder.
                DELIMITER_VIEW -> DelimiterViewHolder.create(parent)
                PROFILE_EMPTY_LAYOUT -> ImageItemHolder.create(parent)
                PROFILE_POST_EMPTY -> PostEmptyViewHolder.create(parent)
                SEPARATOR -> SeparatorViewHolder.create(parent)
                FEED_RESULT_COUNT -> SortOptionHeaderViewHolder.create(parent)
                TOPIC_CARD -> TopicCardViewHolder.create(parent)
                LOADING -> LottieLoadingViewHolder.create(parent)
                PADDING -> SpacerViewHolder.create(parent)
                // This is the last branch, and there is no else. Removing any branch, or adding a
                // constant without one, breaks compilation instead of failing at run time.
                ERROR -> ErrorRetryViewHolder.create(parent)
            }
    }
}
