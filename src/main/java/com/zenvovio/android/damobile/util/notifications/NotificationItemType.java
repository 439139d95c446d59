/*
 * Maps feedback messages and message stacks from the SDK to display types. Each type carries a
 * text resource, an icon resource, an ordered TextParam array and the notifications page it
 * belongs on. fromMessage and fromStack both pass into resolveType, which switches on the message
 * type and, for several types, on which of the deviation, profile, status or subject fields is
 * set, to pick a base type. When a stack counts more than one message, the base type is swapped
 * for its linked rollup type. The links between base and rollup constants are set in a static
 * block once every constant exists, and the class initializer runs that block before any static
 * method can be called.
 */
package com.zenvovio.android.damobile.util.notifications;

import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.notifications.NotificationItemText.TextParam;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessage;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessageStack;
import com.zenvovio.android.ktsdk.models.notifications.DVNTFeedbackMessageType;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackSubject;
import com.zenvovio.android.sdk.api.model.DVNTUser;

/**
 * Each constant passes, in order, a string resource, a drawable resource, the TextParam array used
 * with that string, and the page. The _ROLLUP constants are the only ones with 0 as the icon id,
 * and each puts STACK_COUNT where its base type has ORIGINATOR_USER.
 */
public enum NotificationItemType {
    FAVED_DEVIATION(
            R.string.notification_type_faved_deviation,
            R.drawable.ic_notif_faved,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.SUBJECT_DEVIATION},
            NotificationsPage.ACTIVITY
    ),
    /**
     * Reached only through the rollupType link set in the static block, when a favourite stack
     * counts more than one message; its text leads with the stack count instead of a single
     * originator.
     */
    FAVED_DEVIATION_ROLLUP(
            R.string.notification_type_faved_deviation_rollup,
            0,
            new TextParam[]{TextParam.STACK_COUNT, TextParam.SUBJECT_DEVIATION},
            NotificationsPage.ACTIVITY
    ),

    COLLECTED_DEVIATION(
            R.string.notification_type_collected_deviation,
            R.drawable.ic_notif_collected,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.SUBJECT_DEVIATION, TextParam.COLLECTION},
            NotificationsPage.ACTIVITY
    ),
    COLLECTED_DEVIATION_ROLLUP(
            R.string.notification_type_collected_deviation_rollup,
            0,
            new TextParam[]{TextParam.STACK_COUNT, TextParam.SUBJECT_DEVIATION},
            NotificationsPage.ACTIVITY
    ),

    COMMENTED_ON_DEVIATION(
            R.string.notification_type_commented_on_deviation,
            R.drawable.ic_notif_commented,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.SUBJECT_DEVIATION},
            NotificationsPage.COMMENTS
    ),
    COMMENTED_ON_DEVIATION_ROLLUP(
            R.string.notification_type_commented_on_deviation_rollup,
            0,
            new TextParam[]{TextParam.STACK_COUNT, TextParam.SUBJECT_DEVIATION},
            NotificationsPage.COMMENTS
    ),

    COMMENTED_ON_PROFILE(
            R.string.notification_type_commented_on_profile,
            R.drawable.ic_notif_commented,
            new TextParam[]{TextParam.ORIGINATOR_USER},
            NotificationsPage.COMMENTS
    ),
    COMMENTED_ON_PROFILE_ROLLUP(
            R.string.notification_type_commented_on_profile_rollup,
            0,
            new TextParam[]{TextParam.STACK_COUNT},
            NotificationsPage.COMMENTS
    ),

    COMMENTED_ON_STATUS(
            R.string.notification_type_commented_on_status,
            R.drawable.ic_notif_commented,
            new TextParam[]{TextParam.ORIGINATOR_USER},
            NotificationsPage.COMMENTS
    ),
    COMMENTED_ON_STATUS_ROLLUP(
            R.string.notification_type_commented_on_status_rollup,
            0,
            new TextParam[]{TextParam.STACK_COUNT},
            NotificationsPage.COMMENTS
    ),

    /**
     * None of the reply types has a rollup, so a reply stack counting more than one message
     * resolves to null. REPLIED_ON_PROFILE names the profile owner through PROFILE_USER, which
     * REPLIED_ON_YOUR_PROFILE omits; both status variants take only the originator.
     */
    REPLIED_ON_DEVIATION(
            R.string.notification_type_replied_on_deviation,
            R.drawable.ic_notif_reply,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.DEVIATION},
            NotificationsPage.REPLIES
    ),
    REPLIED_ON_PROFILE(
            R.string.notification_type_replied_on_profile,
            R.drawable.ic_notif_reply,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.PROFILE_USER},
            NotificationsPage.REPLIES
    ),
    REPLIED_ON_YOUR_PROFILE(
            R.string.notification_type_replied_on_your_profile,
            R.drawable.ic_notif_reply,
            new TextParam[]{TextParam.ORIGINATOR_USER},
            NotificationsPage.REPLIES
    ),
    REPLIED_ON_STATUS(
            R.string.notification_type_replied_on_status,
            R.drawable.ic_notif_reply,
            new TextParam[]{TextParam.ORIGINATOR_USER},
            NotificationsPage.REPLIES
    ),
    REPLIED_ON_YOUR_STATUS(
            R.string.notification_type_replied_on_your_status,
            R.drawable.ic_notif_reply,
            new TextParam[]{TextParam.ORIGINATOR_USER},
            NotificationsPage.REPLIES
    ),

    /**
     * MENTIONED_YOU_* types come from the *_MENTIONS_USER message types and MENTIONED_DEVIATION_*
     * types from *_MENTIONS_DEVIATION; the latter add SUBJECT_DEVIATION ahead of any parameter
     * naming where the mention was made.
     */
    MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION(
            R.string.notification_type_mentioned_you_in_comment_on_others_deviation,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.DEVIATION},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_YOU_IN_COMMENT_ON_OTHERS_PROFILE(
            R.string.notification_type_mentioned_you_in_comment_on_others_profile,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.PROFILE_USER},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_YOU_IN_COMMENT_ON_OTHERS_STATUS(
            R.string.notification_type_mentioned_you_in_comment_on_others_status,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.STATUS_AUTHOR},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_YOU_IN_STATUS(
            R.string.notification_type_mentioned_you_in_status,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_YOU_IN_DEVIATION(
            R.string.notification_type_mentioned_you_in_deviation,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.DEVIATION},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_DEVIATION_IN_COMMENT_ON_DEVIATION(
            R.string.notification_type_mentioned_deviation_in_comment_on_deviation,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.SUBJECT_DEVIATION, TextParam.DEVIATION},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_DEVIATION_IN_COMMENT_ON_PROFILE(
            R.string.notification_type_mentioned_deviation_in_comment_on_profile,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.SUBJECT_DEVIATION, TextParam.PROFILE_USER},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_DEVIATION_IN_COMMENT_ON_STATUS(
            R.string.notification_type_mentioned_deviation_in_comment_on_status,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.SUBJECT_DEVIATION, TextParam.STATUS_AUTHOR},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_DEVIATION_IN_DEVIATION(
            R.string.notification_type_mentioned_deviation_in_deviation,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.SUBJECT_DEVIATION, TextParam.DEVIATION},
            NotificationsPage.MENTIONS
    ),
    MENTIONED_DEVIATION_IN_STATUS(
            R.string.notification_type_mentioned_deviation_in_status,
            R.drawable.ic_notif_mention,
            new TextParam[]{TextParam.ORIGINATOR_USER, TextParam.SUBJECT_DEVIATION},
            NotificationsPage.MENTIONS
    ),

    /**
     * WATCHED is one of the six base types linked to a rollup in the static block.
     */
    WATCHED(
            R.string.notification_type_watched,
            R.drawable.ic_notif_watched,
            new TextParam[]{TextParam.ORIGINATOR_USER},
            NotificationsPage.ACTIVITY
    ),
    WATCHED_ROLLUP(
            R.string.notification_type_watched_rollup,
            0,
            new TextParam[]{TextParam.STACK_COUNT},
            NotificationsPage.ACTIVITY
    ),

    /**
     * DD_SUGGESTION_ACCEPTED is the only constant whose array lists ORIGINATOR_USER second, after
     * DEVIATION; DD_RECEIVED has no user parameter at all.
     */
    DD_RECEIVED(
            R.string.notification_type_dd_received,
            R.drawable.ic_notif_dd,
            new TextParam[]{TextParam.DEVIATION},
            NotificationsPage.ACTIVITY
    ),
    DD_SUGGESTION_ACCEPTED(
            R.string.notification_type_dd_suggestion_accepted,
            R.drawable.ic_notif_dd,
            new TextParam[]{TextParam.DEVIATION, TextParam.ORIGINATOR_USER},
            NotificationsPage.ACTIVITY
    ),;

    /**
     * Set once in the constructor; textResId and textParams are read as a pair when the item text
     * is built.
     */
    private int textResId;
    private int iconResId;
    /**
     * getTextParams hands out this same array, so a write to the returned array changes it for
     * every later caller of that constant.
     */
    private TextParam[] textParams;
    /**
     * Page the type is listed under: ACTIVITY, COMMENTS, REPLIES or MENTIONS, as assigned per
     * constant above.
     */
    private NotificationsPage page;

    /**
     * Set only on the _ROLLUP constants, pointing back at their single-message type; null on every
     * other constant.
     */
    private NotificationItemType baseType;
    /**
     * Set only on the six base types assigned in the static block; resolveType reads it directly
     * when a stack is a rollup.
     */
    private NotificationItemType rollupType;

    /**
     * An enum constructor cannot refer to constants declared after it, so both links stay null
     * here and are filled in by the static block.
     */
    NotificationItemType(int textResId, int iconResId, TextParam[] textParams, NotificationsPage page) {
        this.textResId = textResId;
        this.iconResId = iconResId;
        this.textParams = textParams;
        this.page = page;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public TextParam[] getTextParams() {
        return textParams;
    }

    /**
     * Returns true only for the _ROLLUP constants, since only they get a baseType; base types such
     * as WATCHED return false.
     */
    public boolean hasRollup() {
        return baseType != null;
    }

    /**
     * Returns baseType: for WATCHED_ROLLUP that is WATCHED, and for any constant without a back
     * link it is null.
     */
    public NotificationItemType getRollup() {
        return baseType;
    }

    public NotificationsPage getPage() {
        return page;
    }

    /**
     * A single message is never treated as a rollup, so the result is a base type or null.
     */
    public static NotificationItemType fromMessage(DVNTFeedbackMessage message) {
        return resolveType(message, false);
    }

    /**
     * getCount() is a nullable Integer: null or a value up to 1 gives the base type. For example,
     * a FEEDBACK_FAVOURITE stack with count 3 gives FAVED_DEVIATION_ROLLUP, with count 1
     * FAVED_DEVIATION. The stack's own type and fields drive resolution.
     */
    public static NotificationItemType fromStack(DVNTFeedbackMessageStack stack) {
        return resolveType(stack, stack.getCount() != null && stack.getCount() > 1);
    }

    /**
     * Message or Stack resolver for NotificationItemType
     *
     * @param msg      DVNTFeedbackMessage
     * @param isRollup Whether the result is going to be used for a rollup
     */
    private static NotificationItemType resolveType(DVNTFeedbackMessage msg, boolean isRollup) {
        // Every branch assigns baseType, and null marks an unsupported type or field combination;
        // a null from getType() makes the switch throw NullPointerException before any branch
        // runs.
        NotificationItemType baseType;
        DVNTFeedbackMessageType feedbackType = msg.getType();
        DVNTFeedbackSubject subject = msg.getSubject();

        // Watch, favourite, collect, DD and status-mention types map one-to-one without looking at
        // the message's fields.
        switch (feedbackType) {
            case FEEDBACK_DD_GIVEN_TO_AUTHOR:
                baseType = DD_RECEIVED;
                break;

            case FEEDBACK_DD_GIVEN_TO_SUGGESTER:
                baseType = DD_SUGGESTION_ACCEPTED;
                break;

            case FEEDBACK_WATCH:
                baseType = WATCHED;
                break;

            // Only the deviation is checked here; a message without one ends as null and is logged
            // below.
            case MENTION_DEVIATION_MENTIONS_USER:
                if (msg.getDeviation() != null)
                    baseType = MENTIONED_YOU_IN_DEVIATION;
                else
                    baseType = null;
                break;

            // Checks run deviation, then profile, then status, and the first non-null wins, so a
            // message carrying both a deviation and a profile resolves to
            // MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION.
            case MENTION_COMMENT_MENTIONS_USER:
                if (msg.getDeviation() != null)
                    baseType = MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION;
                else if (msg.getProfile() != null)
                    baseType = MENTIONED_YOU_IN_COMMENT_ON_OTHERS_PROFILE;
                else if (msg.getStatus() != null)
                    baseType = MENTIONED_YOU_IN_COMMENT_ON_OTHERS_STATUS;
                else
                    baseType = null;
                break;

            case MENTION_DEVIATION_MENTIONS_DEVIATION:
                if (msg.getDeviation() != null)
                    baseType = MENTIONED_DEVIATION_IN_DEVIATION;
                else
                    baseType = null;
                break;

            case MENTION_COMMENT_MENTIONS_DEVIATION:
                if (msg.getDeviation() != null)
                    baseType = MENTIONED_DEVIATION_IN_COMMENT_ON_DEVIATION;
                else if (msg.getProfile() != null)
                    baseType = MENTIONED_DEVIATION_IN_COMMENT_ON_PROFILE;
                else if (msg.getStatus() != null)
                    baseType = MENTIONED_DEVIATION_IN_COMMENT_ON_STATUS;
                else
                    baseType = null;
                break;

            // Unlike the comment-mention branches, the status-mention cases never check
            // getStatus().
            case MENTION_STATUS_MENTIONS_USER:
                baseType = MENTIONED_YOU_IN_STATUS;
                break;

            case MENTION_STATUS_MENTIONS_DEVIATION:
                baseType = MENTIONED_DEVIATION_IN_STATUS;
                break;

            case FEEDBACK_FAVOURITE:
                baseType = FAVED_DEVIATION;
                break;

            case FEEDBACK_COLLECT:
                baseType = COLLECTED_DEVIATION;
                break;

            // Comment types read the subject's fields rather than the message's own deviation,
            // profile and status. A missing subject is logged here and then logged again by the
            // unhandled-type check below.
            case FEEDBACK_COMMENT:
                if (subject == null) {
                    Log.e("NotificationType", "Expecting subject for FEEDBACK_COMMENT message type");
                    baseType = null;
                    break;
                }
                // Same first-match order as the mention branches: subject deviation, then profile,
                // then status.
                if (subject.getSubjectDeviation() != null)
                    baseType = COMMENTED_ON_DEVIATION;
                else if (subject.getSubjectProfile() != null)
                    baseType = COMMENTED_ON_PROFILE;
                else if (subject.getSubjectStatus() != null)
                    baseType = COMMENTED_ON_STATUS;
                else
                    baseType = null;
                break;

            // Reply types read the message's own fields; profile and status replies are split
            // further by whether UserUtils.isCurrentUser matches the owner's user name.
            case FEEDBACK_REPLY:
                if (msg.getDeviation() != null)
                    baseType = REPLIED_ON_DEVIATION;
                else if (msg.getProfile() != null) {
                    if (UserUtils.isCurrentUser(msg.getProfile().getUserName()))
                        baseType = REPLIED_ON_YOUR_PROFILE;
                    else
                        baseType = REPLIED_ON_PROFILE;
                } else if (msg.getStatus() != null) {
                    // A status without an author falls through to REPLIED_ON_STATUS instead of
                    // failing.
                    DVNTUser author = msg.getStatus().getAuthor();
                    if (author != null && UserUtils.isCurrentUser(author.getUserName()))
                        baseType = REPLIED_ON_YOUR_STATUS;
                    else
                        baseType = REPLIED_ON_STATUS;
                } else
                    baseType = null;
                break;

            default:
                baseType = null;
                break;
        }

        // Covers the default branch, unmatched field combinations and the missing-subject case;
        // callers receive null and must handle it.
        if (baseType == null) {
            Log.e("NotificationType", "Unhandled " + feedbackType + " message type");
            return null;
        }

        // Only six base types have a rollupType. For example, a FEEDBACK_REPLY stack with count 2
        // first resolves to REPLIED_ON_DEVIATION, then returns null here because that type has no
        // rollup.
        if (isRollup) {
            if (baseType.rollupType == null) {
                Log.e("NotificationType", "Expecting corresponding rollup type for " + baseType);
                return null;
            } else {
                return baseType.rollupType;
            }
        }

        return baseType;
    }


    // Type links initialization
    static {
        // Runs after every constant is constructed, so both ends of each link exist. These forward
        // links are what resolveType follows from a base type to its rollup.
        FAVED_DEVIATION.rollupType = FAVED_DEVIATION_ROLLUP;
        COLLECTED_DEVIATION.rollupType = COLLECTED_DEVIATION_ROLLUP;
        COMMENTED_ON_DEVIATION.rollupType = COMMENTED_ON_DEVIATION_ROLLUP;
        COMMENTED_ON_PROFILE.rollupType = COMMENTED_ON_PROFILE_ROLLUP;
        COMMENTED_ON_STATUS.rollupType = COMMENTED_ON_STATUS_ROLLUP;
        WATCHED.rollupType = WATCHED_ROLLUP;

        // These back links are what hasRollup and getRollup read; each pair here mirrors one
        // forward link above, and changing one side without the other makes those methods and
        // resolveType disagree.
        FAVED_DEVIATION_ROLLUP.baseType = FAVED_DEVIATION;
        COLLECTED_DEVIATION_ROLLUP.baseType = COLLECTED_DEVIATION;
        COMMENTED_ON_DEVIATION_ROLLUP.baseType = COMMENTED_ON_DEVIATION;
        COMMENTED_ON_PROFILE_ROLLUP.baseType = COMMENTED_ON_PROFILE;
        COMMENTED_ON_STATUS_ROLLUP.baseType = COMMENTED_ON_STATUS;
        WATCHED_ROLLUP.baseType = WATCHED;
    }
}
