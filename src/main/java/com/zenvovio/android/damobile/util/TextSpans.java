/*
 * Builds styled Spannable text for user names: the name in a typeface, then a space and a
 * member-type badge in the DA_SYMBOLS font. The whole label is struck through for banned members,
 * and an optional prefix can be placed in front. The public builders all lead to buildStyledLabel,
 * and buildUserListText joins several such labels.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.zenvovio.android.damobile.kt_utils.ExtensionsKt;
import com.zenvovio.android.ktsdk.models.user.DVNTUser;

import java.util.List;

public class TextSpans {

    /**
     * Builds the member-type badge in the DA_SYMBOLS font. An empty spannable is returned when
     * isActivityGone reports the context's activity dead, so no resources are read then.
     */
    public static Spannable buildTypeBadge(Context context, MemberType type, boolean altBadge) {
        if (ExtensionsKt.isActivityGone(context)) return new SpannableString("");
        Resources resources = context.getResources();
        MemberType.BadgeInfo badge;
        // The alternative badge is used only when it is requested and the type defines one;
        // otherwise the normal badge is used.
        if (altBadge && type.getAltBadge() != null) {
            badge = type.getAltBadge();
        } else {
            badge = type.getBadge();
        }
        Spannable badgeText = new SpannableString(context.getResources().getText(badge.getTextRes()));
        badgeText.setSpan(new CustomTypefaceSpan(FontType.DA_SYMBOLS.getTypeface(context)),
                0, badgeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A plain colour applies only to badges without a symbol. A badge with a symbol instead
        // gets an EllipsisSpan carrying the symbol text, the symbol colour and the main colour. A
        // badge with neither keeps only the symbol font.
        if (badge.getColorRes() != null && badge.getSymbolRes() == null) {
            int textColor = resources.getColor(badge.getColorRes());
            badgeText.setSpan(new ForegroundColorSpan(textColor), 0, badgeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (badge.getSymbolRes() != null) {
            badgeText.setSpan(new EllipsisSpan(resources.getText(badge.getSymbolRes()), resources.getColor(badge.getSymbolColorRes()),
                    resources.getColor(badge.getColorRes())), 0, badgeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return badgeText;
    }

    public static Spannable buildUserListText(Context context, List<DVNTUser> users) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // Labels are separated by a comma and a space, and an empty list gives an empty builder.
        for (int i = 0; i < users.size(); i++) {
            if (i > 0) builder.append(", ");
            builder.append(buildUserName(context, users.get(i)));
        }
        return builder;
    }

    public static Spannable buildUserName(Context context, DVNTUser user) {
        return buildUserLabel(context, user, false, null);
    }

    public static Spannable buildUserLabel(Context context, DVNTUser user, boolean altLayout, Typeface typeface) {
        return buildNameLabel(context, user.getUserName(), MemberType.fromType(user.getType()), altLayout, typeface);
    }

    public static Spannable buildNameLabel(Context context, String name, MemberType userType, boolean altLayout, Typeface typeface) {
        return buildStyledLabel("", context, name, userType, altLayout, typeface);
    }

    private static Spannable buildStyledLabel(String prefix, Context context, String name, MemberType userType, boolean altLayout, Typeface typeface) {
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // A null typeface falls back to CALIBRE_REGULAR.
        builder.setSpan(new CustomTypefaceSpan(typeface != null ? typeface : FontType.CALIBRE_REGULAR.getTypeface(context)),
                0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without a member type the label is just the styled name, with no badge, space or
        // strikethrough.
        if (userType == null) {
            return builder;
        }
        Spannable typeBadgeText = TextSpans.buildTypeBadge(context, userType, altLayout);

        // For the name ann the text becomes ann, a space, then the badge glyphs.
        builder.append(" ");
        builder.append(typeBadgeText);
        // The strikethrough covers the name, the space and the badge, and is set before any prefix
        // is inserted.
        if (userType == MemberType.BANNED) {
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // buildNameLabel passes an empty prefix, so only buildPrefixedLabel adds one, followed by
        // a space, at the front.
        if (prefix != null && !prefix.isEmpty()) {
            builder.insert(0, " ");
            builder.insert(0, prefix);
        }
        return builder;
    }

    public static Spannable buildPrefixedLabel(String prefix, Context context, DVNTUser user,
                                               boolean altLayout, Typeface typeface) {
        return buildStyledLabel(prefix, context, user.getUserName(), MemberType.fromType(user.getType()), altLayout, typeface);
    }
}
