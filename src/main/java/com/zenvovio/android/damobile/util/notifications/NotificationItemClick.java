/*
 * Turns a tap on a message-center notification into navigation: openNotification reads the
 * NotificationItemType of a NotificationItemData and either opens a roll-up list for the whole
 * stack or picks one private opener per type. Most openers follow the same pattern: check that the
 * target deviation or status is present and not deleted, build a full-view or profile fragment,
 * and hand it to ScreenFlowManager under a tag made from the target's id. When the check fails
 * they show a short Toast instead. A tap is logged to TrackerUtil as TapStack or TapItem with the
 * item's tracking id before anything opens. Every path casts the Context to Activity, so callers
 * must pass an Activity.
 */
package com.zenvovio.android.damobile.util.notifications;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.fragment.NotificationsRollUpFragment;
import com.zenvovio.android.damobile.fragment.StatusFullViewFragment;
import com.zenvovio.android.damobile.fragment.StatusFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.fragment.UserProfileFragment;
import com.zenvovio.android.damobile.fragment.UserProfileFragment.UserProfileTab;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.damobile.util.CommentUtils;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.deviation.DeviationPanelTab;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.model.DVNTCollection;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;

/**
 * Holds only static methods and keeps no data between taps.
 */
public class NotificationItemClick {

    /**
     * Rolled-up types go to the stack list and skip per-item routing. All other types are tracked,
     * then routed by the switch below, where the mention and reply types reuse the same comment
     * openers as direct comments.
     */
    public static void openNotification(Context context, NotificationItemData notification) {
        NotificationItemType type = notification.getType();

        if (type.hasRollup()) {
            // getStack throws IllegalStateException when the item was built from a single message,
            // so any type whose hasRollup is true must arrive wrapped around a stack.
            openRollUpStack(context, notification.getStack().getStackId(), notification.getType(), notification.getTrackingId());
        } else {
            // The TapItem event is sent before the switch, so it is logged even when the target
            // later turns out to be missing or deleted and only a Toast appears.
            TrackerUtil.trackCategoryLabeledEvent((Activity) context, EventKeys$Category.MESSAGE_CENTER, "TapItem", notification.getTrackingId());

            switch (type) {
                case FAVED_DEVIATION:
                    // No initial tab is passed here, unlike the mention cases below, which ask for
                    // TAB_INFO.
                    openDeviation(context, notification.getMessage().getSubject().getSubjectDeviation(), null);
                    break;
                case COLLECTED_DEVIATION:
                    // The collection page is opened under the originator's username with the
                    // message's collection folder id; the deviation is used only for the null and
                    // deleted check.
                    openCollection(context, notification.getMessage().getSubject().getSubjectDeviation(), notification.getMessage().getOriginator(), notification.getMessage().getCollection());
                    break;
                // Open deviation @ comments
                case COMMENTED_ON_DEVIATION:
                    // The three comment types read their target from the message subject, while
                    // the reply and mention types below read it from getDeviation, getProfile or
                    // getStatus on the message itself.
                    openDeviationComment(context, notification.getMessage().getSubject().getSubjectDeviation(), notification.getMessage().getComment());
                    break;
                // Open profile's comment section
                case COMMENTED_ON_PROFILE:
                    openProfileComment(context, notification.getMessage().getSubject().getSubjectProfile().getUserName(), notification.getMessage().getComment());
                    break;
                // Open status @ comments
                case COMMENTED_ON_STATUS:
                    openStatusComment(context, notification.getMessage().getSubject().getSubjectStatus(), notification.getMessage().getComment());
                    break;
                // Open deviation
                case REPLIED_ON_DEVIATION:
                    openDeviationComment(context, notification.getMessage().getDeviation(), notification.getMessage().getComment());
                    break;
                // Open profile
                case REPLIED_ON_PROFILE:
                // Both profile reply types share one branch, and the two status reply types below
                // do the same.
                case REPLIED_ON_YOUR_PROFILE:
                    openProfileComment(context, notification.getMessage().getProfile().getUserName(), notification.getMessage().getComment());
                    break;
                // Open status @ the appropriate comment
                case REPLIED_ON_STATUS:
                case REPLIED_ON_YOUR_STATUS:
                    openStatusComment(context, notification.getMessage().getStatus(), notification.getMessage().getComment());
                    break;
                case MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION:
                    openDeviationComment(context, notification.getMessage().getDeviation(), notification.getMessage().getComment());
                    break;
                case MENTIONED_YOU_IN_COMMENT_ON_OTHERS_PROFILE:
                    openProfileComment(context, notification.getMessage().getProfile().getUserName(), notification.getMessage().getComment());
                    break;
                case MENTIONED_YOU_IN_COMMENT_ON_OTHERS_STATUS:
                    openStatusComment(context, notification.getMessage().getStatus(), notification.getMessage().getComment());
                    break;
                case MENTIONED_YOU_IN_STATUS:
                    openStatus(context, notification.getMessage().getStatus());
                    break;
                case MENTIONED_YOU_IN_DEVIATION:
                    openDeviation(context, notification.getMessage().getDeviation(), DeviationPanelTab.TAB_INFO);
                    break;
                case MENTIONED_DEVIATION_IN_COMMENT_ON_DEVIATION:
                    openDeviationComment(context, notification.getMessage().getDeviation(), notification.getMessage().getComment());
                    break;
                case MENTIONED_DEVIATION_IN_COMMENT_ON_PROFILE:
                    openProfileComment(context, notification.getMessage().getProfile().getUserName(), notification.getMessage().getComment());
                    break;
                case MENTIONED_DEVIATION_IN_COMMENT_ON_STATUS:
                    openStatusComment(context, notification.getMessage().getStatus(), notification.getMessage().getComment());
                    break;
                case MENTIONED_DEVIATION_IN_DEVIATION:
                    openDeviation(context, notification.getMessage().getDeviation(), DeviationPanelTab.TAB_INFO);
                    break;
                case MENTIONED_DEVIATION_IN_STATUS:
                    openStatus(context, notification.getMessage().getStatus());
                    break;
                case WATCHED:
                    // Only the originator's username is needed; a null tab leaves the tab choice
                    // to UserUtils.openUserProfileTab.
                    openProfile(context, notification.getMessage().getOriginator().getUserName(), null);
                    break;
                case DD_RECEIVED:
                    openDeviation(context, notification.getMessage().getDeviation(), null);
                    break;
                case DD_SUGGESTION_ACCEPTED:
                    openDeviation(context, notification.getMessage().getDeviation(), null);
                    break;
                default:
                    // Types not listed reach only this error log: nothing opens and the user sees
                    // no message, though TapItem was already tracked.
                    Log.e("NotificationItem", "Unhandled behaviour for type " + type);
                    break;
            }
        }
    }

    /**
     * Opens NotificationsRollUpFragment for one stack with animation, tagged by stack id; for
     * example, stack id 7 gives the tag notification_rollup_7.
     */
    private static void openRollUpStack(Context context, String stackId, NotificationItemType type, String trackingId) {
        // A null stack id makes the tap do nothing at all, not even the TapStack event.
        if (stackId != null) {
            TrackerUtil.trackCategoryLabeledEvent((Activity) context, EventKeys$Category.MESSAGE_CENTER, "TapStack", trackingId);
            ScreenFlowManager.replaceFragmentAnimated((Activity) context, NotificationsRollUpFragment.newInstance(stackId, type), "notification_rollup_" + stackId, true, true);
        }
    }

    /**
     * initialTab may be null. A null or deleted deviation gets the cannot-open Toast rather than a
     * fragment.
     */
    private static void openDeviation(Context context, DVNTDeviation deviation, DeviationPanelTab initialTab) {
        if (deviation != null && !deviation.isDeleted()) {
            // The loader id contains the deviation id, so each deviation gets its own single-item
            // stream from StreamCacher.
            Stream stream = StreamCacher.get(new StaticStreamLoader("staticstreamloader-deviation-" + deviation.getId()));
            // The deviation is added only to a stream that is still open, which is then closed. If
            // StreamCacher returns a stream already closed by an earlier tap on the same
            // deviation, that stream is reused as is and the deviation is not added twice.
            if (!stream.isClosed()) {
                stream.add(deviation);
                stream.close();
            }

            // Ads are switched off for this single-item view.
            DeviationFullViewFragment fragment = (DeviationFullViewFragment) new DeviationFullViewFragment$InstanceBuilder()
                    .setAdEnabled(false)
                    .setStream(stream)
                    .setInitialTab(initialTab)
                    .build();

            // The tag joins prefix and id with no separator; for example, id 42 gives
            // deviation_fullview_single42. openDeviationComment uses the same tag for the same
            // deviation.
            ScreenFlowManager.replaceFragment((Activity) context, fragment, "deviation_fullview_single" + deviation.getId());
        } else {
            Toast.makeText(context, context.getString(R.string.deviation_err_cannot_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the deviation is checked, while user and collection are dereferenced directly, so both
     * must be non-null whenever the deviation passes.
     */
    private static void openCollection(Context context, DVNTDeviation deviation, DVNTUser user, DVNTCollection collection) {
        if (deviation != null && !deviation.isDeleted()) {
            NavigationUtils.openCollectionPage((Activity) context, user.getUserName(), collection.getFolderId(), true);
        } else {
            Toast.makeText(context, context.getString(R.string.deviation_err_cannot_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a status full view with no comment id. It uses the status-specific error string when
     * the status is null or deleted.
     */
    private static void openStatus(Context context, DVNTUserStatus status) {
        if (status != null && !status.isDeleted()) {
            StatusFullViewFragment fragment = (StatusFullViewFragment) new StatusFullViewFragment$InstanceBuilder()
                    .withStatus(status)
                    .build();

            ScreenFlowManager.replaceFragment((Activity) context, fragment, "status_full_view" + status.getStatusId());
        } else {
            Toast.makeText(context, context.getString(R.string.status_err_cannot_open), Toast.LENGTH_SHORT).show();
        }
    }

    private static void openStatusComment(Context context, DVNTUserStatus status, DVNTComment comment) {
        if (status != null && !status.isDeleted()) {
            // When CommentUtils.canDeleteComment returns true for this comment and the status
            // author's username, the deleted-comment Toast is shown and nothing opens. Otherwise
            // the status opens with the notified comment id, so comment must be non-null there.
            if(CommentUtils.canDeleteComment(comment, status.getAuthor().getUserName())) {
                showToast(context);
            } else {
                StatusFullViewFragment fragment = (StatusFullViewFragment) new StatusFullViewFragment$InstanceBuilder()
                        .withStatus(status)
                        .withNotificationCommentId(comment.getCommentId())
                        .build();

                ScreenFlowManager.replaceFragment((Activity) context, fragment, "status_full_view" + status.getStatusId());
            }
        } else {
            Toast.makeText(context, context.getString(R.string.status_err_cannot_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The profile itself gets no null or deleted check. The username goes straight to the builder
     * and also forms the fragment tag, user_profile followed by the name.
     */
    private static void openProfileComment(Context context, String username, DVNTComment comment) {
        if(CommentUtils.canDeleteComment(comment, username)) {
            showToast(context);
        } else {
            // withOwnProfile is true only when a current username is known and equals this
            // username exactly; a null current username counts as another user's profile.
            ScreenFlowManager.replaceFragment((Activity) context,
                    new UserProfileFragment.InstanceBuilder()
                    .withUsername(username)
                    .withOwnProfile((UserUtils.currentUsername != null) && UserUtils.currentUsername.equals(username))
                    .withCommentId(comment.getCommentId())
                    .build(),
                    "user_profile" + username);
        }
    }

    /**
     * Uses the same stream setup as openDeviation, but the fragment opens on TAB_COMMENT with the
     * notified comment id. The deleted-comment check against the deviation author's username runs
     * first.
     */
    private static void openDeviationComment(Context context, DVNTDeviation deviation, DVNTComment comment) {
        if (deviation != null && !deviation.isDeleted()) {
            if(CommentUtils.canDeleteComment(comment, deviation.getAuthor().getUserName())) {
                showToast(context);
            } else {
                Stream stream = StreamCacher.get(new StaticStreamLoader("staticstreamloader-deviation-" + deviation.getId()));
                if (!stream.isClosed()) {
                    stream.add(deviation);
                    stream.close();
                }

                DeviationFullViewFragment fragment = (DeviationFullViewFragment) new DeviationFullViewFragment$InstanceBuilder()
                        .setAdEnabled(false)
                        .setStream(stream)
                        .setInitialTab(DeviationPanelTab.TAB_COMMENT)
                        .setNotificationCommentId(comment.getCommentId())
                        .build();

                ScreenFlowManager.replaceFragment((Activity) context, fragment, "deviation_fullview_single" + deviation.getId());
            }
        } else {
            Toast.makeText(context, context.getString(R.string.deviation_err_cannot_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every profile opened from this class goes through UserUtils, with the Activity cast.
     */
    private static void openProfile(Context context, String username, UserProfileTab initialTab) {
        UserUtils.openUserProfileTab((Activity) context, username, initialTab);
    }

    /**
     * Shared by the three comment openers, with a string separate from the deviation and status
     * errors.
     */
    private static void showToast(Context context) {
        Toast.makeText(context, context.getString(R.string.comment_err_cannot_open_deleted), Toast.LENGTH_SHORT).show();
    }
}
