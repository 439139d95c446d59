/*
 * Builds the styled display text for one notification item. The item's type supplies a string
 * template and the list of placeholders it uses. Each placeholder is filled from the item's
 * message or stack, and each filled value is given a green colour and a semibold typeface before
 * Phrase puts it into the template. A missing value is logged and replaced with an error string,
 * so the text still renders. A failure from Phrase's format step is rethrown with the item type
 * attached.
 */
package com.zenvovio.android.damobile.util.notifications;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFont;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackSubject;
import com.squareup.phrase.Phrase;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Formats notification item text
 */
public class NotificationItemText {

    /**
     * Valid params for notification item text
     */
    public enum TextParam {
        /**
         * Each key must match a placeholder name in the item type's template, because Phrase
         * rejects a key that its pattern lacks. The SUBJECT_ keys use a double underscore to tell
         * them apart from the plain keys.
         */
        STACK_COUNT("stack_count"),
        ORIGINATOR_USER("originator_user"),
        DEVIATION("deviation"),
        PROFILE_USER("profile_user"),
        STATUS_AUTHOR("status_author"),
        COLLECTION("collection"),
        SUBJECT_DEVIATION("subject__deviation"),
        SUBJECT_PROFILE_USER("subject__profile_user"),
        SUBJECT_STATUS_AUTHOR("subject__status_author");

        private String key;

        TextParam(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Gets formatted notification text for a specific item
     *
     * @param data the data of the notification item
     * @return the formatted text
     */
    public static CharSequence formatText(Context context, NotificationItemData data) {
        // Get the item type
        NotificationItemType itemType = data.getType();

        // Format the item text
        Phrase formatter = Phrase.from(context.getString(itemType.getTextResId()));
        // Only the params the type lists are filled in. If the template has a placeholder that is
        // not in this list, format() fails below.
        for(TextParam itemTextParam: itemType.getTextParams()) {
            // The value is reset for every param, so a param with no matching case stays null and
            // falls through to the error text.
            CharSequence value = null;
            switch(itemTextParam) {
                case STACK_COUNT:
                    value = getStackCount(data);
                    break;

                case ORIGINATOR_USER:
                    value = getOriginatorUserName(data);
                    break;

                case DEVIATION:
                    value = getDeviationTitle(data);
                    break;

                case PROFILE_USER:
                    value = getProfileUserName(data);
                    break;

                case STATUS_AUTHOR:
                    value = getStatusAuthorName(data);
                    break;

                case COLLECTION:
                    value = getCollectionName(data);
                    break;

                case SUBJECT_DEVIATION:
                    value = getSubjectDeviationTitle(data);
                    break;

                case SUBJECT_PROFILE_USER:
                    value = getSubjectProfileUserName(data);
                    break;

                case SUBJECT_STATUS_AUTHOR:
                    value = getSubjectStatusAuthorName(data);
                    break;
            }
            // Every getter returns null when any object along its chain is absent. In that case an
            // error string is used instead of dropping the placeholder.
            if(value == null) {
                Log.e("Notifications", "Missing data for text param " + itemTextParam);
                value = context.getString(R.string.error_missing_text_param);
            }

            // Highlighting happens before insertion, so only the substituted values are styled and
            // the template's own words stay plain.
            formatter.put(itemTextParam.getKey(), highlightSequence(context, value));
        }
        try {
            // Wrapping the exception below adds the item type, which shows which template and
            // param list disagree.
            return formatter.format();
        } catch(IllegalArgumentException e) {
            throw new RuntimeException("Notification text formatting failed for item type " + itemType + ": " + e.getMessage(), e);
        }
    }

    private static CharSequence getStackCount(NotificationItemData data) {
        // Returns null when there is no stack, otherwise the count as text. For example, a stack
        // of 3 becomes "3".
        return !data.hasStack()? null : Integer.toString(data.getStack().getCount());
    }

    private static CharSequence getOriginatorUserName(NotificationItemData data) {
        // Assumes getMessage() is non-null. Only the originator is checked.
        return data.getMessage().getOriginator() == null? null : data.getMessage().getOriginator().getUserName();
    }

    private static CharSequence getDeviationTitle(NotificationItemData data) {
        return data.getMessage().getDeviation() == null? null : data.getMessage().getDeviation().getTitle();
    }

    private static CharSequence getProfileUserName(NotificationItemData data) {
        return data.getMessage().getProfile() == null ? null : data.getMessage().getProfile().getUserName();
    }

    private static CharSequence getStatusAuthorName(NotificationItemData data) {
        // Returns null when either the status or its author is missing, and the author's user name
        // otherwise.
        return data.getMessage().getStatus() == null || data.getMessage().getStatus().getAuthor() == null? null : data.getMessage().getStatus().getAuthor().getUserName();
    }

    private static CharSequence getCollectionName(NotificationItemData data) {
        return data.getMessage().getCollection() == null? null : data.getMessage().getCollection().getName();
    }

    private static CharSequence getSubjectDeviationTitle(NotificationItemData data) {
        DVNTFeedbackSubject subject = data.getMessage().getSubject() == null? null : data.getMessage().getSubject();
        // Returns null when there is no subject or the subject has no deviation.
        return subject == null || subject.getSubjectDeviation() == null? null : subject.getSubjectDeviation().getTitle();
    }

    private static CharSequence getSubjectProfileUserName(NotificationItemData data) {
        DVNTFeedbackSubject subject = data.getMessage().getSubject() == null? null : data.getMessage().getSubject();
        return subject == null || subject.getSubjectProfile() == null? null : subject.getSubjectProfile().getUserName();
    }

    private static CharSequence getSubjectStatusAuthorName(NotificationItemData data) {
        DVNTFeedbackSubject subject = data.getMessage().getSubject() == null? null : data.getMessage().getSubject();
        // Walks subject, then status, then author, and returns null as soon as any of them is
        // missing.
        return subject == null || subject.getSubjectStatus() == null || subject.getSubjectStatus().getAuthor() == null? null : subject.getSubjectStatus().getAuthor().getUserName();
    }

    /**
     * Wraps the whole sequence in two spans, a foreground colour and a typeface, each covering
     * index 0 to its length. For example, a five-character name is styled at characters 0 through
     * 4.
     */
    private static SpannableString highlightSequence(Context context, CharSequence sequence) {
        Typeface typeface = DAFont.CALIBRE_SEMIBOLD.getTypeface(context);
        SpannableString spannableString = new SpannableString(sequence);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text added later at either edge of this value does not
        // pick up the colour or the font.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.deviantart_green1)), 0, sequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CalligraphyTypefaceSpan(typeface), 0, sequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
