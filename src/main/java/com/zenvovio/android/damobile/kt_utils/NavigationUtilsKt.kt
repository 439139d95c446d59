/*
 * Routes the app to its screens: each public function packs its arguments into a Bundle under
 * string keys and hands a destination id to navigateWithTransition on the host Activity's nav
 * controller, or else shows a dialog fragment or starts an activity. The two deep-link functions
 * first load a deviation or status in a background coroutine, then move to the main dispatcher and
 * pass the result to openComments, which picks the comment type and item id for the comment
 * screen. Some entries read or write process-wide state in GlobalStateData, MatureSettings and the
 * application's serviceLocator.
 */
package com.zenvovio.android.damobile.kt_utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.chat.ChatActivity
import com.zenvovio.android.damobile.collections.CollectionsDialogFragment
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.StatusRepository
import com.zenvovio.android.damobile.kt_utils.events.BiEvent
import com.zenvovio.android.damobile.notifications.WhatsNewFragment
import com.zenvovio.android.damobile.profile.gallection.GalleryInfoViewModel
import com.zenvovio.android.damobile.profile.gallection.GallectionListViewModel
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.damobile.profile.gallection.GallectionFragmentViewModel
import com.zenvovio.android.damobile.bravorio.TopicFeedType
import com.zenvovio.android.damobile.users_list.UsersListFragment
import com.zenvovio.android.damobile.util.CommentType
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.SlideDirection
import com.zenvovio.android.damobile.util.WebActivity
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.item.FeedData
import app.feed.loaders.BaseLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entry points that open screens, dialogs and activities. Most of them do nothing when
 * isActivityGone(context) returns true, and navigate only when context is an Activity.
 */
object NavigationUtilsKt {

    /**
     * Reached only from openDeviation when a deviation reports isPublished == false; the whole
     * deviation object, not just its id, goes to the unpublished screen under "deviation".
     */
    private fun openUnpublishedDeviation(
        context: Context?,
        deviation: DVNTDeviation,
        animToLeft: Boolean = true
    ) {
        if (isActivityGone(context)) return
        // A non-Activity context leaves navController null, and the nullable receiver is still
        // passed on to navigateWithTransition.
        val navController = (context as? Activity)?.let { it.findNavController() }
        navController.navigateWithTransition(
            R.id.unpublishedDeviationFragment,
            bundleOf("deviation" to deviation)
        )
    }

    /**
     * Passes only userName as the target, so openComments can resolve only to PROFILE_COMMENT;
     * with a null userName nothing opens.
     */
    fun openCommentThread(
        context: Context?,
        biEventInfo: BiEvent.Info?,
        userName: String?,
        notificationCommentId: String?,
        animToLeft: Boolean
    ) {
        openComments(
            context = context,
            biEventInfo = biEventInfo,
            userName = userName,
            notificationCommentId = notificationCommentId,
            animToLeft = animToLeft,
            slidingType = SlideDirection.NONE
        )
    }

    fun openReportDeviation(
        context: Context,
        deviation: DVNTDeviation
    ) {
        // Guests get a toast and no navigation; this check runs before any look at the context.
        if (!DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
            Res.toastFormatted(R.string.login_required);
            return;
        }
        val navController = (context as? Activity)?.let { it.findNavController() }
        navController.navigateWithTransition(
            R.id.reportMainFragment,
            bundleOf("deviation" to deviation)
        )
    }

    /**
     * Load deviation in the background and then open comment section.
     */
    fun openDeviationCommentFromDeepLink(
        context: Context?,
        biEventInfo: BiEvent.Info?,
        deviationId: String?,
        notificationCommentId: String?,
        animToLeft: Boolean
    ) {
        // GlobalScope.launch with no dispatcher runs the load on Dispatchers.Default, so the
        // network call stays off the main thread; the coroutine is not tied to the context's
        // lifecycle.
        GlobalScope.launch {
            val deviation = DeviationRepository(DAMobileApplication.serviceLocator.apiClient).loadDeviation(deviationId)
            // A null result from loadDeviation (for example a null or unknown deviationId) ends
            // the coroutine without opening anything.
            deviation?.let { deviationNotNull ->
                withContext(Dispatchers.Main) {
                    // Navigation must happen on the main thread, which is why this call sits
                    // inside withContext(Dispatchers.Main).
                    openComments(
                        context = context,
                        biEventInfo = biEventInfo,
                        deviation = deviationNotNull,
                        notificationCommentId = notificationCommentId,
                        animToLeft = animToLeft,
                        slidingType = SlideDirection.NONE
                    )
                }
            }
        }
    }

    /**
     * Either a full status or just its id may be given; both are put in the bundle as they are,
     * nulls included.
     */
    fun openStatus(
        context: Context?,
        status: DVNTUserStatus? = null,
        statusId: String? = null,
        focusedCommentId: String? = null,
        animToLeft: Boolean = true
    ) {
        if (isActivityGone(context)) return
        val navController = (context as? Activity)?.let { it.findNavController() }
        navController.navigateWithTransition(
            R.id.statusFragment,
            bundleOf(
                "status_info" to status,
                "statusid" to statusId,
                "focused_comment_id" to focusedCommentId
            )
        )
    }

    fun openTag(context: Context?, tagName: String, animated: Boolean = true) {
        // The tag name is the feed's item id and, prefixed with "#", its title: tagName "art"
        // gives itemId "art" and title "#art".
        openFeed(context, tagName, "#$tagName", TopicFeedType.TAG, animated)
    }

    fun openCollectedDeviations(context: Context?, deviation: DVNTDeviation?) {
        // Needs both an Activity and a deviation; otherwise the call is silently ignored.
        if (context is Activity && deviation != null) {
            val navController = context.findNavController()
            navController.navigateWithTransition(
                R.id.usersListFragment,
                bundleOf(
                    "type" to UsersListFragment.Companion.ListType.COLLECTED_DEVIATION,
                    "deviation" to deviation,
                    "title" to Res.getString(R.string.title_collections),
                    "list_length" to deviation.stats?.favourites
                )
            )
        }
    }

    fun showWhatsNew(appCompatActivity: FragmentActivity?) {
        appCompatActivity?.let {
            // The polarity is the opposite of the early returns elsewhere: the dialog is shown
            // only when isActivityGone returns false.
            if (!isActivityGone(it)) {
                // Shown through the activity's supportFragmentManager under the tag "whatsnew".
                WhatsNewFragment.newInstance().show(it.supportFragmentManager, "whatsnew")
            }
        }
    }

    fun openCreateNote(
        context: Context?,
        username: DVNTUser? = null,
        slidingType: SlideDirection = SlideDirection.FROM_RIGHT
    ) {
        if (isActivityGone(context)) return
        val navController = (context as? Activity)?.let { it.findNavController() }
        navController.navigateWithTransition(
            R.id.createNoteFragment,
            bundleOf("username" to listOfNotNull(username)),
            slidingType
        )
    }

    fun openGalleryInfo(
        appCompatActivity: FragmentActivity?,
        type: GalleryInfoViewModel.Companion.Type = GalleryInfoViewModel.Companion.Type.NEW_GALLERY,
        gallection: DVNTGallection? = null,
        parentGallection: DVNTGallection? = null
    ) {
        appCompatActivity?.let {
            // Also needs a non-empty MatureSettings.userName; with no user name stored, the
            // gallery info screen does not open.
            if (!isActivityGone(it) && !MatureSettings.userName.isNullOrEmpty()) {
                (appCompatActivity).findNavController().navigateWithTransition(
                    R.id.galleryInfoFragment,
                    bundleOf(
                        "type" to type,
                        "gallection" to gallection,
                        "parent_gallection" to parentGallection
                    )
                )
            }
        }
    }

    fun openBrowse(activity: Activity) {
        // Unlike the other entries, there is no gone-activity check here; popupToRoot = true and
        // no slide animation make the browse screen a root-level jump.
        activity.findNavController().navigateWithTransition(
            R.id.browseFragment,
            animType = SlideDirection.NONE,
            popupToRoot = true
        )
    }

    fun openChat(context: Context?, userUuid: String? = null) {
        val serviceLocator = DAMobileApplication.serviceLocator
        // The checks run in a fixed order: chat feature enabled and activity alive, then an
        // Activity context, then an active session, then connectivity; each failure stops the
        // flow, and the last two show a dialog instead.
        if (serviceLocator.isChatEnabled() && !isActivityGone(context)) {
            val activity = context as? Activity ?: return
            if (!GlobalStateData.isSessionActive) {
                DialogUtils.showConfirmAccountDialog(activity)
                return
            }
            if (!NetworkUtils.isOnline(context)) {
                DialogUtils.showNoInternetDialog(context)
                return
            }
            // The ChatActivity is started only from inside the callback given to startChat.
            serviceLocator.startChat(activity) {
                val intent = Intent(activity, ChatActivity::class.java)
                // Without a userUuid the intent carries no extras and opens the chat's default
                // entry; with one, it asks for a direct message to that user.
                if (userUuid != null) {
                    intent.putExtra("entryPoint", "direct_message")
                    intent.putExtra("params", bundleOf("userUuid" to userUuid))
                }
                activity.startActivity(intent)
            }
        }
    }

    fun openCollections(
        view: View,
        deviation: DVNTDeviation?,
        callback: ((List<DVNTGallection>) -> Unit)?
    ) {
        val context = view.context
        if (!isActivityGone(context)) {
            // Collections are offered only when MatureSettings.userName is non-empty; the view's
            // context is then cast to AppCompatActivity to reach its fragment manager.
            if (!MatureSettings.userName.isNullOrEmpty()) {
                CollectionsDialogFragment.create(
                    GalleryType.COLLECTION,
                    view,
                    deviation,
                    emptyList(),
                    null,
                    callback
                )
                    .show((context as AppCompatActivity).supportFragmentManager, "collections")
            }
        }
    }

    fun openComments(
        context: Context?,
        biEventInfo: BiEvent.Info? = null,
        deviation: DVNTDeviation? = null,
        status: DVNTUserStatus? = null,
        userId: String? = null,
        userName: String? = null,
        notificationCommentId: String? = null,
        focusedCommentId: String? = null,
        commentItem: String? = null,
        rootComment: DVNTComment? = null,
        commentReply: FeedData? = null,
        threadLevel: Int = 0,
        openKeyboard: Boolean = true,
        animToLeft: Boolean = true,
        shouldResetCache: Boolean = false,
        slidingType: SlideDirection = SlideDirection.FROM_RIGHT
    ) {
        // Nothing opens when isActivityGone reports true for this context.
        if (isActivityGone(context)) return

        // Deviation wins over status, and status wins over user name; a deviation that disallows
        // comments or is not accessible falls through, so a locked deviation plus userName "bob"
        // opens the profile comments of "bob". With no usable target the function returns.
        val commentType = when {
            deviation != null && deviation.allowsComments && deviation.isAccessible -> CommentType.DEVIATION_COMMENT
            status != null -> CommentType.STATUS_COMMENT
            userName != null -> CommentType.PROFILE_COMMENT
            else -> return
        }
        // Each comment type has its own id source; if that id is null (for example a status with
        // no statusId), nothing opens.
        val itemId = when (commentType) {
            CommentType.DEVIATION_COMMENT -> deviation?.id
            CommentType.STATUS_COMMENT -> status?.statusId
            CommentType.PROFILE_COMMENT -> userName
        } ?: return
        // Here the context is cast directly rather than with as?, so callers must pass an
        // Activity.
        val navController = (context as Activity).findNavController()
        // The full argument set is sent whatever the comment type, so unused keys simply carry
        // null or their defaults.
        navController.navigateWithTransition(
            R.id.commentViewFragment,
            bundleOf(
                "comment_thread_level" to threadLevel,
                "comment_type" to commentType,
                "comment_itemid" to itemId,
                "focused_comment_id" to focusedCommentId,
                "root_comment" to rootComment,
                "comment_item" to commentItem,
                "notification_comment_id" to notificationCommentId,
                "comment_reply" to commentReply,
                "status_info" to status,
                "deviation" to deviation,
                "userid" to userId,
                "username" to userName,
                "should_open_keyboard" to openKeyboard,
                "should_reset_cache" to shouldResetCache,
                "bi_event_info" to biEventInfo
            ),
            slidingType
        )
    }

    fun openWebPage(context: Context?, url: String?) {
        if (isActivityGone(context)) return
        if (context != null) {
            // The URL goes into the extra as given, including null; a null context never starts
            // the activity.
            val i = Intent(context, WebActivity::class.java)
            i.putExtra("url", url)
            context.startActivity(i)
        }
    }

    /**
     * @param deviation Deviation object, if you have one. (Nullable)
     * @param deviationId ID of deviation, if you have one. (Nullable)
     * @param focusedCommentId Open deviation with focused comment id (Nullable)
     */
    fun openDeviation(
        context: Context?,
        deviation: DVNTDeviation? = null,
        deviationId: String? = null,
        focusedCommentId: String? = null,
        animToLeft: Boolean = true,
        deviationLoader: BaseLoader<*, *>? = null
    ) {
        if (isActivityGone(context)) return
        // isPublished == false treats a null isPublished as published, so only an explicit false
        // diverts to the unpublished screen.
        if (deviation != null && deviation.isPublished == false) {
            openUnpublishedDeviation(context, deviation)
            return
        }
        val navController = (context as? Activity)?.let { it.findNavController() }
        navController.navigateWithTransition(
            R.id.deviationContainerFragment,
            bundleOf(
                "deviation_loader" to deviationLoader,
                "deviationid" to (deviationId ?: deviation?.id),
                "focused_comment_id" to focusedCommentId
            )
        )
    }

    /**
     * Load status in the background and then open comment section.
     * @param biEventInfo Additional deeplink-related information. Nullable
     * @param notificationCommentId Comment id from the notification. Nullable
     */
    fun openStatusCommentFromDeepLink(
        context: Context?,
        biEventInfo: BiEvent.Info?,
        statusId: String?,
        notificationCommentId: String?,
        animToLeft: Boolean
    ) {
        // Same pattern as the deviation deep link: load on Dispatchers.Default, drop the request
        // on a null status, then open comments on the main thread.
        GlobalScope.launch {
            val status = StatusRepository(DAMobileApplication.serviceLocator.apiClient).loadUserStatus(statusId)
            status?.let { statusNotNull ->
                withContext(Dispatchers.Main) {
                    openComments(
                        context = context,
                        biEventInfo = biEventInfo,
                        status = statusNotNull,
                        notificationCommentId = notificationCommentId,
                        animToLeft = animToLeft,
                        slidingType = SlideDirection.NONE
                    )
                }
            }
        }
    }


    fun openFeed(
        context: Context?,
        itemId: String,
        title: String,
        type: TopicFeedType,
        animated: Boolean = true
    ) {
        if (isActivityGone(context)) return
        val navController = (context as? Activity)?.let { it.findNavController() }
        navController.navigateWithTransition(
            R.id.feedFragment,
            bundleOf(
                "item_id" to itemId,
                "title" to title,
                "type" to type
            ),
            if (animated) SlideDirection.FROM_RIGHT else SlideDirection.NONE
        )
    }

    fun openGallection(
        context: Context?,
        gallection: DVNTGallection,
        parentGallection: DVNTGallection? = null,
        user: DVNTUser? = null,
        strUser: String? = "",
        results: List<Any>? = null,
        viewState: GallectionFragmentViewModel.SelectionMode? = GallectionFragmentViewModel.SelectionMode.REGULAR
    ) {
        // A target user is required: either a DVNTUser or a non-empty strUser. With the defaults
        // (user null, strUser "") nothing opens.
        if (!isActivityGone(context) && (user != null || user == null && !strUser.isNullOrEmpty())) {
            val navController = (context as? Activity)?.let { it.findNavController() }
            navController.navigateWithTransition(
                R.id.gallectionFragment,
                bundleOf(
                    "user" to user,
                    "username" to strUser,
                    "gallection" to gallection,
                    "parent_gallection" to parentGallection,
                    "result" to results,
                    "deviations_mode" to viewState
                )
            )
        }
    }

    fun openGallectionList(
        context: Context?,
        user: DVNTUser? = null,
        type: GalleryType? = GalleryType.GALLERY,
        parentGallection: DVNTGallection? = null,
        gallections: List<DVNTGallection>? = null,
        fixedGallection: DVNTGallection? = null,
        results: List<Any>? = null,
        listMode: GallectionListViewModel.ListMode = GallectionListViewModel.ListMode.REGULAR,
        deviationsMode: GallectionFragmentViewModel.SelectionMode = GallectionFragmentViewModel.SelectionMode.REGULAR
    ) {
        if (isActivityGone(context)) return
        // The gallection type, mode and preloaded lists go to the list screen as given; a null
        // type is passed through rather than replaced with GALLERY.
        val navController = (context as? Activity)?.let { it.findNavController() }
        navController.navigateWithTransition(
            R.id.gallectionListFragment,
            bundleOf(
                "user" to user,
                "gallection_type" to type,
                "parent_gallection" to parentGallection,
                "result" to results,
                "list_mode" to listMode,
                "deviations_mode" to deviationsMode,
                "initial_lists" to gallections,
                "fixed_gallery" to fixedGallection
            )
        )
    }

    fun openHome(
        context: Context?,
        user: DVNTUser? = null,
        badgeCount: Int = 0,
        clearBackstack: Boolean = true
    ) {
        // createUser below keeps only the uuid, name, icon URL, type and watching flag of the
        // given user, and a null user stays null.
        if (isActivityGone(context)) return
        // Copy of the user carrying only its basic fields
        fun createUser(user: DVNTUser?) = user?.run {
            DVNTUser(userUUID, userName, userIconURL, type, isWatching)
        }
        val initialGroup = createUser(user)
        // The badge count is written to shared global state before navigating, so the home screen
        // can read it when it opens; with the default it resets to 0.
        GlobalStateData.badgeCount = badgeCount
        val navController = (context as? Activity)?.let { it.findNavController() }
        // No slide animation; clearBackstack, true by default, is passed in the fourth position.
        navController.navigateWithTransition(
            R.id.homeFragment,
            bundleOf("initial_group" to initialGroup),
            SlideDirection.NONE,
            clearBackstack
        )
    }

    fun openNotesDetail(
        context: Context?,
        noteId: String,
        fromNotifications: Boolean = true,
        slidingType: SlideDirection = SlideDirection.FROM_RIGHT
    ) {
        if (isActivityGone(context)) return
        val navController = (context as? Activity)?.let { it.findNavController() }
        navController.navigateWithTransition(
            R.id.notesDetailFragment,
            bundleOf("noteid" to noteId),
            slidingType
        )
    }

    fun openProfile(
        context: Context?,
        username: String? = null,
        slidingType: SlideDirection = SlideDirection.FROM_RIGHT,
        animToLeft: Boolean = true
    ) {
        if (isActivityGone(context)) return
        // With no username given, the profile of the user name held in MatureSettings opens.
        val user = username ?: MatureSettings.userName
        (context as Activity).findNavController().navigateWithTransition(
            R.id.profileFragment,
            bundleOf("username" to user),
            slidingType,
            !animToLeft
        )
    }

    fun openDeviationFromLink(
        context: Context?,
        deviation: DVNTDeviation?,
        deviationId: String?,
        focusedCommentId: String?,
        animToLeft: Boolean
    ) {
        // Delegates positionally to openDeviation; no loader is passed, so "deviation_loader" is
        // null.
        openDeviation(context, deviation, deviationId, focusedCommentId, animToLeft)
    }

    fun openNote(context: Context?, noteId: String, fromNotifications: Boolean) {
        // Opens the note detail with the default FROM_RIGHT slide.
        openNotesDetail(context, noteId, fromNotifications)
    }
}
