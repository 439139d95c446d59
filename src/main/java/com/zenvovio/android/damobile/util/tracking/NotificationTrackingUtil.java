/*
 * Maps a notification type to the name used when tracking it. Rollup and single variants, and
 * several reply or mention kinds, fold into one shared name. For the comment and mention cases
 * that concern a deviation, the deviation's type is checked, and a journal switches the name to
 * its Journal form. Any type without its own case gives "Unknown".
 */
package com.zenvovio.android.damobile.util.tracking;

import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.notifications.NotificationItemType;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessage;

public class NotificationTrackingUtil {

  public static String getTrackingName(NotificationItemType type,
                                DVNTFeedbackMessage item) {

    // Every branch overwrites this initial value, including default.
    String category = "Unknown";
    switch (type) {
      case DD_RECEIVED:
        category = "DailyDeviation_Received";
        break;
      case DD_SUGGESTION_ACCEPTED:
        category = "DailyDeviation_SuggestionAccepted";
        break;
      case WATCHED:
      case WATCHED_ROLLUP:
        category = "Watch";
        break;
      case COMMENTED_ON_DEVIATION:
      // The journal check runs only when the item has a subject; with no subject the name stays
      // Comment_Deviation.
      case COMMENTED_ON_DEVIATION_ROLLUP: {
        category = "Comment_Deviation";
        if (item.getSubject() != null) {
          DeviationType deviationType = DeviationUtils.getDeviationType(item.getSubject().getSubjectDeviation());
          if (DeviationType.JOURNAL.equals(deviationType)) {
            category = "Comment_Journal";
          }
        }
      }
      // This break sits after the braced block, so both comment cases end here instead of falling
      // into the profile case.
      break;
      case COMMENTED_ON_PROFILE:
      case COMMENTED_ON_PROFILE_ROLLUP:
        category = "Comment_Profile";
        break;
      case COMMENTED_ON_STATUS:
      case COMMENTED_ON_STATUS_ROLLUP:
        category = "Comment_Status";
        break;
      case REPLIED_ON_DEVIATION:
      case REPLIED_ON_PROFILE:
      case REPLIED_ON_YOUR_PROFILE:
      case REPLIED_ON_STATUS:
      case REPLIED_ON_YOUR_STATUS:
        category = "Reply";
        break;
      // Here the deviation comes straight from the item rather than from a subject, so a mention
      // inside a journal becomes Mention_UsernameInJournal.
      case MENTIONED_YOU_IN_DEVIATION: {
        category = "Mention_UsernameInDeviation";
        DeviationType deviationType = DeviationUtils.getDeviationType(item.getDeviation());
        if (DeviationType.JOURNAL.equals(deviationType)) {
          category = "Mention_UsernameInJournal";
        }
        break;
      }
      case MENTIONED_YOU_IN_STATUS:
        category = "Mention_UsernameInStatus";
        break;
      case MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION:
      case MENTIONED_YOU_IN_COMMENT_ON_OTHERS_PROFILE:
      case MENTIONED_YOU_IN_COMMENT_ON_OTHERS_STATUS:
        category = "Mention_UsernameInComment";
        break;
      // Uses the same journal check as the username mention and gives Mention_DeviationInJournal
      // for a journal.
      case MENTIONED_DEVIATION_IN_DEVIATION: {
        category = "Mention_DeviationInDeviation";
        DeviationType deviationType = DeviationUtils.getDeviationType(item.getDeviation());
        if (DeviationType.JOURNAL.equals(deviationType)) {
          category = "Mention_DeviationInJournal";
        }
        break;
      }
      case MENTIONED_DEVIATION_IN_STATUS:
        category = "Mention_DeviationInStatus";
        break;
      case MENTIONED_DEVIATION_IN_COMMENT_ON_DEVIATION:
      case MENTIONED_DEVIATION_IN_COMMENT_ON_PROFILE:
      case MENTIONED_DEVIATION_IN_COMMENT_ON_STATUS:
        category = "Mention_DeviationInComment";
        break;
      case FAVED_DEVIATION_ROLLUP:
      case FAVED_DEVIATION:
        category = "Fave";
        break;
      case COLLECTED_DEVIATION_ROLLUP:
      case COLLECTED_DEVIATION:
        category = "Collection";
        break;
      // Reached for any enum constant that has no case of its own.
      default:
        category = "Unknown";
        break;
    }

    return category;
  }
}
