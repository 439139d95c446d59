/*
 * Routes feed UI actions to navigation, dialogs, sharing and favourite toggling.
 * FeedViewClickListener wraps a lambda that receives the listener itself, the action, the clicked
 * view and an optional Bundle, and onClick only forwards to it. The companion's create builds a
 * listener that first offers each action to an optional outer listener and handles it itself only
 * when that call does not return true. Each branch reads typed extras from the bundle by string
 * keys, and a missing extra usually ends handling early while still reporting the action as
 * consumed. The more-actions menu sends numeric codes back into either this listener or the outer
 * one.
 */
package com.zenvovio.android.damobile.feed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.coroutineScope
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.events.BiEvent
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.kt_utils.isJournal
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.damobile.profile.gallection.GalleryInfoViewModel
import com.zenvovio.android.damobile.submit.SubmitType
import com.zenvovio.android.damobile.bravorio.TopicFeedType
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.ShareUtils
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.item.FeedData
import app.feed.item.GallectionItem
import app.feed.items.DeviationCardItem
import app.feed.loaders.BaseLoader
import app.feed.sheet.ConfirmDialogFragment
import kotlinx.coroutines.launch

/**
 * The Boolean from the lambda means "consumed": true stops callers from treating the action
 * further, false means it was not handled.
 */
open class FeedViewClickListener(private val listener: (FeedViewClickListener, FeedAction, View, Bundle?) -> Boolean) {

    /**
     * bundle defaults to null, so every branch reading extras must tolerate a missing bundle.
     */
    fun onClick(type: FeedAction, view: View, bundle: Bundle? = null): Boolean {
        return listener(this, type, view, bundle)
    }

    companion object {

        /**
         * Shared by every listener built through create, and built from the application's service
         * locator API client when the companion is first used.
         */
        val repository =
                DAMobileApplication.serviceLocator.apiClient.let { DeviationRepository(it) }

        /**
         * The result is true for handled actions and for actions dropped for lack of data, and
         * false for actions this code does not handle and for NEW_GALLECTION without a gallection
         * item. When listener is null, every action falls straight to the built-in handling below.
         */
        fun create(
                feedAdapter: FeedItemSource,
                listener: FeedViewClickListener?,
                data: LiveData<LifecycleOwner>?,
        ) =
                FeedViewClickListener { self, type, view, bundle ->
                    if (listener?.onClick(type, view, bundle) == true) return@FeedViewClickListener true
                    // Read once up front so several branches can refresh the same feed item
                    // through feedAdapter.onItemSelected after their work.
                    val feedData = bundle?.getSerializable("feed_data") as? FeedData
                    when (type) {
                        FeedAction.FAV,
                        FeedAction.DOUBLE_TAP -> {

                            // FAV and DOUBLE_TAP share one path, and without a deviation extra the
                            // action is swallowed.
                            val deviation = (bundle?.getSerializable("deviation") as? DVNTDeviation)
                                    ?: return@FeedViewClickListener true

                            // only favs when published
                            if (deviation.isPublished != true) return@FeedViewClickListener true
                            // With no lifecycle-owner source, nothing can launch, yet the action
                            // still counts as consumed.
                            if (data == null) return@FeedViewClickListener true

                            // The coroutine is bound to the current owner's lifecycle, and if the
                            // LiveData holds no owner yet, nothing runs. The toggle direction
                            // comes from isFavourited as it was in the bundle at click time.
                            data.value?.lifecycle?.coroutineScope?.launch {
                                // fav/unfav toggle
                                if (deviation.isFavourited) {
                                    repository.unfaveDeviation(view, deviation)
                                } else {
                                    // On fave, the completion callback refreshes the item, and the
                                    // item is refreshed again below, so a successful fave may
                                    // trigger onItemSelected twice.
                                    repository.faveDeviation(view, deviation) {
                                        feedData?.let { feedAdapter.onItemSelected(feedData) }
                                    }
                                }

                                if (AppPreferences.shouldShowLongPressHint()) {
                                    // Marks this deviation so its decorator can show the
                                    // long-press hint, but only while the preference still asks
                                    // for the hint.
                                    DeviationDecoratorLayout.setTooltipDeviationId(deviation.id)
                                }

                                feedData?.let {

                                    if (it is DeviationCardItem) {
                                            // The filled-star icon is set only for this fav_type
                                            // value, and it is set whichever branch of the toggle
                                            // ran.
                                            if (bundle?.getString("fav_type") == "deviation_long_press_menu") {
                                                it.actionIcon = R.drawable.i_11_fav_star_fill
                                            }
                                    }

                                    // Runs after the repository call returns in the same
                                    // coroutine.
                                    feedAdapter.onItemSelected(it)

                                }
                            }

                        }
                        FeedAction.OPEN_COLLECT -> {
                            // Without a deviation extra nothing opens; the refresh runs only from
                            // the collections callback and only when feedData exists.
                            val deviation = (bundle?.getSerializable("deviation") as? DVNTDeviation)
                                    ?: return@FeedViewClickListener true
                            NavigationUtilsKt.openCollections(view, deviation) {
                                if (feedData != null) feedAdapter.onItemSelected(feedData)
                            }
                        }
                        FeedAction.OPEN_FEED_FRAGMENT -> {
                            // All three extras are required. After the first elvis, bundle is
                            // known non-null, which is why the later reads skip the safe call.
                            val id = bundle?.getString("item_id")
                                    ?: return@FeedViewClickListener true

                            val title = bundle.getString("title")
                                    ?: return@FeedViewClickListener true

                            val type = bundle.getSerializable("type") as? TopicFeedType
                                    ?: return@FeedViewClickListener true

                            NavigationUtilsKt.openFeed(view.context, id, title, type)
                        }

                        FeedAction.OPEN_DEVIATION -> {
                            (bundle?.getSerializable("deviation") as? DVNTDeviation)?.let {
                                // A deviation wins over a status, and the early return skips the
                                // status lookup. The loader extra is optional and passed as null
                                // when absent or of another type.
                                NavigationUtilsKt.openDeviation(view.context, it, deviationLoader = (bundle?.getSerializable("deviation_loader") as? BaseLoader<*, *>))
                                return@FeedViewClickListener true
                            }

                            (bundle?.getSerializable("status_info") as? DVNTUserStatus)?.let {
                                // Reached only when no deviation extra is present, and if neither
                                // is present the action still returns true.
                                NavigationUtilsKt.openStatus(view.context, it)
                            }
                        }
                        // Example: a deviation with tierAccess set shows the dialog. Without
                        // tierAccess, one with content opens submitDeviationFragment, a journal
                        // without content opens submitJournalFragment, and anything else opens
                        // submitLiteratureFragment.
                        FeedAction.EDIT_DEVIATION -> {
                            (bundle?.getSerializable("deviation") as? DVNTDeviation)?.let { deviation ->

                                // tier-gated deviations can't be edited here, tell the user instead
                                if (deviation.tierAccess != null) {
                                     (view.context as? FragmentActivity)?.let { parentActivity ->
                                        val dialog = ConfirmDialogFragment().apply {
                                            setTitle(Res.getString(R.string.oops))
                                            setMessage(Res.getString(R.string.tier_edit_restricted))
                                            setPositiveButton(Res.getString(R.string.got_it), null)
                                        }
                                        // The dialog appears only if the view's context is a
                                        // FragmentActivity; otherwise the tier-gated edit is
                                        // dropped silently.
                                        dialog.show(parentActivity.supportFragmentManager, "tier_edit_restricted")
                                    }
                                }
                                else {
                                    view.findNavControllerForView()
                                        .navigateWithTransition(
                                            if (deviation.hasContent()) {
                                                R.id.submitDeviationFragment
                                            } else {
                                                if (deviation.isJournal) R.id.submitJournalFragment else R.id.submitLiteratureFragment
                                            },
                                            bundleOf("deviation" to deviation)
                                        )
                                }
                            }
                        }
                        FeedAction.OPEN_USERS_COLLECTED -> {
                            val deviation = (bundle?.getSerializable("deviation") as? DVNTDeviation)
                                    ?: return@FeedViewClickListener true
                            // Missing stats count as zero favourites, so the list opens only when
                            // at least one favourite is recorded.
                            if ((deviation.stats?.favourites ?: 0 ) > 0) {
                                NavigationUtilsKt.openCollectedDeviations(view.context, deviation)
                            }
                        }
                        FeedAction.OPEN_SUBMIT -> {

                            // Navigation runs only while the activity is alive and the context is
                            // an Activity. A missing or unrecognised mode falls to
                            // submitEntryFragment.
                            if (!isActivityGone(view.context) && view.context is Activity) {
                                when ((bundle?.getSerializable("mode") as? SubmitType)) {
                                    SubmitType.STATUS -> view.findNavControllerForView()
                                            .navigateWithTransition(
                                                    R.id.submitStatusFragment
                                            )
                                    SubmitType.JOURNAL -> view.findNavControllerForView()
                                            .navigateWithTransition(
                                                    R.id.submitJournalFragment
                                            )
                                    else -> view.findNavControllerForView()
                                            .navigateWithTransition(
                                                    R.id.submitEntryFragment
                                            )
                                }
                            }
                        }

                        FeedAction.OPEN_GALLECTION_LIST -> {
                            // Read with get rather than getSerializable. gallectionType may be
                            // null and is passed on as is, while a missing user stops the action.
                            val user = bundle?.get("user") as? DVNTUser
                            val gallectionType = bundle?.get("gallection_type") as? GalleryType

                            if (user == null) return@FeedViewClickListener true
                            NavigationUtilsKt.openGallectionList(view.context, user, gallectionType)
                        }

                        FeedAction.SHARE -> {
                            // Deviation share text is preferred and status text is the fallback.
                            // With neither, no share sheet opens but the action still returns
                            // true.
                            val shareText = (bundle?.getSerializable("deviation") as? DVNTDeviation)?.let { DeviationUtils.getDeviationShareText(it) }
                                ?: (bundle?.getSerializable("status_info") as? DVNTUserStatus)?.let { DeviationUtils.getStatusShareText(it) }

                            if (shareText != null) view.context?.startActivity(ShareUtils.createShareIntent(shareText))
                        }

                        FeedAction.OPEN_PROFILE -> {
                            (bundle?.getString("username"))?.let {
                                // Requires the view's context to be an Activity, because the
                                // unchecked cast throws otherwise.
                                NavigationUtilsKt.openProfile(view.context as Activity, it)
                            }
                        }

                        FeedAction.OPEN_GROUP -> {
                            (bundle?.get("user") as? DVNTUser)?.let {
                                // clearBackstack = false keeps the current screens on the back
                                // stack under the opened home.
                                NavigationUtilsKt.openHome(view.context, it, clearBackstack = false)
                            }
                        }

                        FeedAction.OPEN_TAG -> {
                            (bundle?.getString("tag_name"))?.let {
                                NavigationUtilsKt.openTag(view.context, it)
                            }
                        }

                        FeedAction.CLICK_MORE_ACTION -> {
                            val deviation = bundle?.getSerializable("deviation") as? DVNTDeviation
                            val statusInfo = bundle?.getSerializable("status_info") as? DVNTUserStatus
                            // The menu needs an author, taken from the deviation first and then
                            // the status, and with neither the action ends here.
                            val user = deviation?.author ?: statusInfo?.author ?: return@FeedViewClickListener true
                            // Absent key reads as false.
                            val isFullDeviation = bundle?.getBoolean("is_full_deviation") == true

                            // action codes reported by the deviation/status menu
                            val callback = DeviationUtils.ActionCallback { _, actionType ->
                                when (actionType) {
                                    -6 -> self.onClick(FeedAction.OPEN_DEVIATION, view, bundle)
                                    -1 -> listener?.onClick(FeedAction.DOWNLOAD_DEVIATION, view, bundle)
                                    -5 -> {
                                        // Codes -6 and -7 loop back into this listener, while the
                                        // others reach only the outer listener and do nothing when
                                        // it is null. The extra put here changes the shared
                                        // bundle, so later uses of it also see the user.
                                        listener?.let {
                                            bundle?.putSerializable("user", user)
                                            it.onClick(FeedAction.WATCH, view, bundle)
                                        }
                                    }
                                    -3 -> {
                                        listener?.let {
                                            // Same shared-bundle mutation as above; if bundle is
                                            // null, the put is skipped but the forward still
                                            // happens.
                                            bundle?.putString("less_like_this_type", "three_dots_menu")
                                            it.onClick(FeedAction.LESS_LIKE_THIS, view, bundle)
                                        }
                                    }
                                    -4 -> listener?.onClick(FeedAction.BLOCK_USER, view, bundle)
                                    -2 -> listener?.onClick(FeedAction.DELETE_DEVIATION, view, bundle)
                                    -7 -> self.onClick(FeedAction.EDIT_DEVIATION, view, bundle)
                                }
                            }
                            when {
                                // A deviation takes priority, so the status menu shows only when
                                // no deviation extra exists.
                                deviation != null -> {
                                    DeviationUtils.showDeviationMenu(
                                        view,
                                        deviation,
                                        isFullDeviation,
                                        bundle?.getBoolean("is_home_deviation") == true,
                                        callback)
                                }
                                statusInfo != null -> {
                                    // Status menus get no home-deviation flag, unlike the
                                    // deviation menu.
                                    DeviationUtils.showStatusMenu(
                                        view,
                                        statusInfo,
                                        isFullDeviation,
                                        callback)
                                }
                            }
                        }

                        FeedAction.OPEN_URL -> {
                            (bundle?.getString("link_url"))?.let {
                                // The link is trimmed and then passed through URLUtil.guessUrl,
                                // which adds a scheme to bare input before the view intent is
                                // built.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(URLUtil.guessUrl(it.trim())))
                                // startActivity throws when no installed app handles the intent.
                                try {
                                    view.context?.startActivity(intent)
                                } catch (ex: Exception) {
                                    // no app could open the link; ignore
                                }
                            }
                        }

                        FeedAction.OPEN_COMMENTS -> {
                            // Every argument is optional and read independently, so openComments
                            // receives whichever extras are present.
                            NavigationUtilsKt.openComments(
                                    view.context,
                                    biEventInfo = bundle?.get("bi_event_info") as? BiEvent.Info,
                                    deviation = bundle?.getSerializable("deviation") as? DVNTDeviation,
                                    status = bundle?.getSerializable("status_info") as? DVNTUserStatus,
                                    userName = bundle?.getString("username")
                            )
                        }

                        FeedAction.NEW_GALLECTION -> {
                            // Reads feed_data again, this time as GallectionItem. The gallection's
                            // isGallery flag picks a new gallery or a new collection.
                            val gallectionType = (bundle?.getSerializable("feed_data") as? GallectionItem)?.gallection?.let {
                                if (it.isGallery) {
                                    GalleryInfoViewModel.Companion.Type.NEW_GALLERY
                                } else {
                                    GalleryInfoViewModel.Companion.Type.NEW_COLLECTION
                                }
                            } ?: return@FeedViewClickListener false

                            // The safe cast may pass null when the context is not a
                            // FragmentActivity.
                            NavigationUtilsKt.openGalleryInfo((view.context as? FragmentActivity), gallectionType)
                        }

                        else -> return@FeedViewClickListener false
                    }
                    // Every branch that does not return earlier reports the action as consumed.
                    true
                }

    }
}
