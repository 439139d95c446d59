/*
 * Turns SDK feedback and mention notifications into display types, where each type carries a title
 * string, a rollup title string, an icon drawable and an ordered list of parameters to fill in.
 * The companion's fromNotification picks the type from the message type and from which of
 * deviation, profile or status is attached. For replies it also checks whether the profile or
 * status belongs to the current user. Callers then read the resources and subjects through the
 * getters, and the is…() predicates group types into deviation, daily deviation and comment
 * categories.
 */
package com.zenvovio.android.damobile.notifications

import android.util.Log
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.notifications.NotificationParam.COLLECTION
import com.zenvovio.android.damobile.notifications.NotificationParam.DEVIATION
import com.zenvovio.android.damobile.notifications.NotificationParam.ORIGINATOR_USER
import com.zenvovio.android.damobile.notifications.NotificationParam.PROFILE_USER
import com.zenvovio.android.damobile.notifications.NotificationParam.STACK_COUNT
import com.zenvovio.android.damobile.notifications.NotificationParam.STATUS_AUTHOR
import com.zenvovio.android.damobile.notifications.NotificationParam.SUBJECT_DEVIATION
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.notifications.DVNTFeedbackMessageType
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification

/**
 * Each entry passes titleRes, rollupTitleRes, iconRes and subjects in that order; 0 is not a valid
 * Android resource id and marks a resource the entry lacks.
 */
enum class NotificationType(
        private val titleRes: Int,
        private val rollupTitleRes: Int,
        private var iconRes: Int,
        private val subjects: Array<NotificationParam>) {

    /**
     * The favourite and collect entries share one icon; COLLECTED_DEVIATION adds COLLECTION as a
     * fourth parameter after the deviation.
     */
    FAVED_DEVIATION(
            R.string.notifications_faved_deviation,
            R.string.notifications_faved_deviation_rollup,
            R.drawable.notification_icon_fave, arrayOf(STACK_COUNT, ORIGINATOR_USER, SUBJECT_DEVIATION)),
    COLLECTED_DEVIATION(
            R.string.notifications_collected_deviation,
            R.string.notifications_collected_deviation_rollup,
            R.drawable.notification_icon_fave, arrayOf(STACK_COUNT, ORIGINATOR_USER, SUBJECT_DEVIATION, COLLECTION)),

    /**
     * Every stackable entry lists STACK_COUNT first and ORIGINATOR_USER second, so the third and
     * later parameters are what tell entries apart, here SUBJECT_DEVIATION.
     */
    COMMENTED_ON_DEVIATION(
            R.string.notifications_commented_on_deviation,
            R.string.notifications_commented_on_deviation_rollup,
            R.drawable.notification_icon_comment, arrayOf(STACK_COUNT, ORIGINATOR_USER, SUBJECT_DEVIATION)),
    COMMENTED_ON_PROFILE(
            R.string.notifications_commented_on_profile,
            R.string.notifications_commented_on_profile_rollup,
            R.drawable.notification_icon_comment, arrayOf(STACK_COUNT, ORIGINATOR_USER)),
    COMMENTED_ON_STATUS(
            R.string.notifications_commented_on_status,
            R.string.notifications_commented_on_status_rollup,
            R.drawable.notification_icon_comment, arrayOf(STACK_COUNT, ORIGINATOR_USER)),
    /**
     * Replies use DEVIATION rather than SUBJECT_DEVIATION; fromNotification chooses this entry
     * from the notification's top-level deviation field.
     */
    REPLIED_ON_DEVIATION(
            R.string.notifications_replied_on_deviation,
            R.string.notifications_replied_on_deviation_rollup,
            R.drawable.notification_icon_comment, arrayOf(STACK_COUNT, ORIGINATOR_USER, DEVIATION)),
    REPLIED_ON_PROFILE(
            R.string.notifications_replied_on_profile,
            R.string.notifications_replied_on_profile_rollup,
            R.drawable.notification_icon_comment, arrayOf(STACK_COUNT, ORIGINATOR_USER, PROFILE_USER)),
    /**
     * fromNotification returns this entry only when the replied profile's username matches the
     * current user, and unlike REPLIED_ON_PROFILE it lists no PROFILE_USER parameter.
     */
    REPLIED_ON_YOUR_PROFILE(
            R.string.notifications_replied_on_your_profile,
            R.string.notifications_replied_on_your_profile_rollup,
            R.drawable.notification_icon_comment, arrayOf(STACK_COUNT, ORIGINATOR_USER)),
    REPLIED_ON_STATUS(
            R.string.notifications_replied_on_status,
            R.string.notifications_replied_on_status_rollup,
            R.drawable.notification_icon_comment, arrayOf(STACK_COUNT, ORIGINATOR_USER)),
    /**
     * This is the status counterpart of REPLIED_ON_YOUR_PROFILE, chosen when the status author is
     * the current user.
     */
    REPLIED_ON_YOUR_STATUS(
            R.string.notifications_replied_on_your_status,
            R.string.notifications_replied_on_your_status_rollup,
            R.drawable.notification_icon_comment, arrayOf(STACK_COUNT, ORIGINATOR_USER)),
    /**
     * The three "others" entries end with the place the comment lives: DEVIATION, PROFILE_USER or
     * STATUS_AUTHOR.
     */
    MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION(
            R.string.notifications_mentioned_you_in_comment_on_others_deviation,
            R.string.notifications_mentioned_you_in_comment_on_others_deviation_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, DEVIATION)),
    MENTIONED_YOU_IN_COMMENT_ON_OTHERS_PROFILE(
            R.string.notifications_mentioned_you_in_comment_on_others_profile,
            R.string.notifications_mentioned_you_in_comment_on_others_profile_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, PROFILE_USER)),
    MENTIONED_YOU_IN_COMMENT_ON_OTHERS_STATUS(
            R.string.notifications_mentioned_you_in_comment_on_others_status,
            R.string.notifications_mentioned_you_in_comment_on_others_status_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, STATUS_AUTHOR)),
    MENTIONED_YOU_IN_STATUS(
            R.string.notifications_mentioned_you_in_status,
            R.string.notifications_mentioned_you_in_status_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER)),
    MENTIONED_YOU_IN_DEVIATION(
            R.string.notifications_mentioned_you_in_deviation,
            R.string.notifications_mentioned_you_in_deviation_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, DEVIATION)),
    /**
     * Entries where a deviation is mentioned carry SUBJECT_DEVIATION (the mentioned one) followed
     * by where the mention happened.
     */
    MENTIONED_DEVIATION_IN_COMMENT_ON_DEVIATION(
            R.string.notifications_mentioned_deviation_in_comment_on_deviation,
            R.string.notifications_mentioned_deviation_in_comment_on_deviation_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, SUBJECT_DEVIATION, DEVIATION)),
    MENTIONED_DEVIATION_IN_COMMENT_ON_PROFILE(
            R.string.notifications_mentioned_deviation_in_comment_on_profile,
            R.string.notifications_mentioned_deviation_in_comment_on_profile_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, SUBJECT_DEVIATION, PROFILE_USER)),
    MENTIONED_DEVIATION_IN_COMMENT_ON_STATUS(
            R.string.notifications_mentioned_deviation_in_comment_on_status,
            R.string.notifications_mentioned_deviation_in_comment_on_status_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, SUBJECT_DEVIATION, STATUS_AUTHOR)),
    MENTIONED_DEVIATION_IN_DEVIATION(
            R.string.notifications_mentioned_deviation_in_deviation,
            R.string.notifications_mentioned_deviation_in_deviation_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, SUBJECT_DEVIATION, DEVIATION)),
    /**
     * MENTIONED_DEVIATION_IN_STATUS has no location parameter after SUBJECT_DEVIATION, unlike the
     * comment-on-status variant.
     */
    MENTIONED_DEVIATION_IN_STATUS(
            R.string.notifications_mentioned_deviation_in_status,
            R.string.notifications_mentioned_deviation_in_status_rollup,
            R.drawable.notification_icon_mention, arrayOf(STACK_COUNT, ORIGINATOR_USER, SUBJECT_DEVIATION)),

    WATCHED(
            R.string.notifications_watched,
            R.string.notifications_watched_rollup,
            R.drawable.notification_icon_watch, arrayOf(STACK_COUNT, ORIGINATOR_USER)),

    /**
     * Daily deviation entries have no rollup title and no icon (both 0) and no STACK_COUNT;
     * DEVIATION comes first here.
     */
    DD_RECEIVED(
            R.string.notifications_dd_received,
            0, 0, arrayOf(DEVIATION)),
    DD_SUGGESTION_ACCEPTED(
            R.string.notifications_dd_suggestion_accepted,
            0, 0, arrayOf(DEVIATION, ORIGINATOR_USER)),
    /**
     * WHATS_NEW carries no resources and an empty subjects array, so anything that iterates
     * subjects finds nothing for it.
     */
    WHATS_NEW(
            0, 0, 0, emptyArray());

    /**
     * Membership is an explicit list, so a type counts only if named here; COMMENTED_ON_DEVIATION,
     * for example, carries SUBJECT_DEVIATION but returns false.
     */
    fun isDeviationRelated() = listOf(
            FAVED_DEVIATION,
            COLLECTED_DEVIATION,
            MENTIONED_YOU_IN_DEVIATION,
            DD_RECEIVED,
            DD_SUGGESTION_ACCEPTED
    ).contains(this)

    /**
     * Returns the constructor's array itself, one instance per enum entry, in the order given
     * above.
     */
    fun getSubjects() = subjects

    fun getIconRes() = iconRes

    fun getTitleRes() = titleRes

    fun getRollupTitleRes() = rollupTitleRes

    /**
     * These are the two entries built with 0 for both rollup title and icon.
     */
    fun isDdNotification() = listOf(
            DD_RECEIVED,
            DD_SUGGESTION_ACCEPTED
    ).contains(this)

    /**
     * The list covers plain comments, replies and mentions made inside comments, but not mentions
     * made in a status or deviation.
     */
    fun isCommentNotification() = listOf(
            COMMENTED_ON_DEVIATION,
            COMMENTED_ON_PROFILE,
            COMMENTED_ON_STATUS,
            REPLIED_ON_DEVIATION,
            REPLIED_ON_PROFILE,
            REPLIED_ON_YOUR_PROFILE,
            REPLIED_ON_STATUS,
            REPLIED_ON_YOUR_STATUS,
            MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION,
            MENTIONED_YOU_IN_COMMENT_ON_OTHERS_PROFILE,
            MENTIONED_YOU_IN_COMMENT_ON_OTHERS_STATUS,
            MENTIONED_DEVIATION_IN_COMMENT_ON_DEVIATION,
            MENTIONED_DEVIATION_IN_COMMENT_ON_PROFILE,
            MENTIONED_DEVIATION_IN_COMMENT_ON_STATUS
    ).contains(this)

    companion object {
        // Maps the message type and attached subject of a notification to its display type
        fun fromNotification(notification: DVNTNotification): NotificationType? {
            val messageType = notification.type
            // Only the FEEDBACK_COMMENT branch reads subject; every other branch reads the
            // top-level deviation, profile or status.
            val subject = notification.subject

            val representation: NotificationType? = when (messageType) {
                DVNTFeedbackMessageType.FEEDBACK_WATCH -> NotificationType.WATCHED
                DVNTFeedbackMessageType.FEEDBACK_COMMENT -> {
                    // A comment with no subject logs here and then again as unhandled at the end,
                    // because null flows on to that check.
                    if (subject == null) {
                        Log.e("NotificationType", "Expecting subject for FEEDBACK_COMMENT message type")
                        null
                    } else {
                        // Checks run in order, so a subject with both a deviation and a profile
                        // yields COMMENTED_ON_DEVIATION.
                        when {
                            subject.subjectDeviation != null -> NotificationType.COMMENTED_ON_DEVIATION
                            subject.subjectProfile != null -> NotificationType.COMMENTED_ON_PROFILE
                            subject.subjectStatus != null -> NotificationType.COMMENTED_ON_STATUS
                            else -> null
                        }
                    }
                }
                DVNTFeedbackMessageType.FEEDBACK_REPLY -> {
                    when {
                        // The deviation takes priority: a reply notification with both a deviation
                        // and a status maps to REPLIED_ON_DEVIATION.
                        notification.deviation != null -> NotificationType.REPLIED_ON_DEVIATION
                        notification.profile != null -> {
                            // Example: no deviation, and a profile whose userName matches the
                            // signed-in user, gives REPLIED_ON_YOUR_PROFILE; any other profile
                            // gives REPLIED_ON_PROFILE.
                            if (MatureSettings.isCurrentUser(notification.profile?.userName)) {
                                NotificationType.REPLIED_ON_YOUR_PROFILE
                            } else {
                                NotificationType.REPLIED_ON_PROFILE
                            }
                        }
                        notification.status != null -> {
                            val author = notification.status?.author
                            // A status with no author falls to REPLIED_ON_STATUS rather than the
                            // "your" variant.
                            if (author != null && MatureSettings.isCurrentUser(author.userName)) {
                                NotificationType.REPLIED_ON_YOUR_STATUS
                            } else {
                                NotificationType.REPLIED_ON_STATUS
                            }
                        }
                        else -> null
                    }
                }
                // Favourite and collect map directly, with no check that a deviation is attached.
                DVNTFeedbackMessageType.FEEDBACK_FAVOURITE -> NotificationType.FAVED_DEVIATION
                DVNTFeedbackMessageType.FEEDBACK_COLLECT -> NotificationType.COLLECTED_DEVIATION
                // These use the same priority as replies, deviation then profile then status, with
                // null when none is present.
                DVNTFeedbackMessageType.MENTION_COMMENT_MENTIONS_DEVIATION -> {
                    when {
                        notification.deviation != null -> NotificationType.MENTIONED_DEVIATION_IN_COMMENT_ON_DEVIATION
                        notification.profile != null -> NotificationType.MENTIONED_DEVIATION_IN_COMMENT_ON_PROFILE
                        notification.status != null -> NotificationType.MENTIONED_DEVIATION_IN_COMMENT_ON_STATUS
                        else -> null
                    }
                }
                DVNTFeedbackMessageType.MENTION_COMMENT_MENTIONS_USER -> {
                    when {
                        notification.deviation != null -> NotificationType.MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION
                        notification.profile != null -> NotificationType.MENTIONED_YOU_IN_COMMENT_ON_OTHERS_PROFILE
                        notification.status != null -> NotificationType.MENTIONED_YOU_IN_COMMENT_ON_OTHERS_STATUS
                        else -> null
                    }
                }
                // takeIf yields null when no deviation is attached, which is then logged as
                // unhandled.
                DVNTFeedbackMessageType.MENTION_DEVIATION_MENTIONS_DEVIATION -> NotificationType.MENTIONED_DEVIATION_IN_DEVIATION.takeIf { notification.deviation != null }
                DVNTFeedbackMessageType.MENTION_DEVIATION_MENTIONS_USER -> NotificationType.MENTIONED_YOU_IN_DEVIATION.takeIf { notification.deviation != null }
                // Status mentions map directly without checking notification.status.
                DVNTFeedbackMessageType.MENTION_STATUS_MENTIONS_DEVIATION -> NotificationType.MENTIONED_DEVIATION_IN_STATUS
                DVNTFeedbackMessageType.MENTION_STATUS_MENTIONS_USER -> NotificationType.MENTIONED_YOU_IN_STATUS
                // The suggester and author daily deviation events map to distinct entries with
                // different parameter orders.
                DVNTFeedbackMessageType.FEEDBACK_DD_GIVEN_TO_SUGGESTER -> NotificationType.DD_SUGGESTION_ACCEPTED
                DVNTFeedbackMessageType.FEEDBACK_DD_GIVEN_TO_AUTHOR -> NotificationType.DD_RECEIVED
                DVNTFeedbackMessageType.FEEDBACK_WHATS_NEW -> NotificationType.WHATS_NEW
                else -> null
            }

            // Any null, whether from a type missing in the when or from a missing attachment, logs
            // the same "Unhandled" message with the raw message type.
            if (representation == null) {
                Log.e("NotificationType", "Unhandled $messageType message type")
                return null
            }

            return representation
        }
    }
}
