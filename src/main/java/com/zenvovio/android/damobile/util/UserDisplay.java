/*
 * Builds styled Spannable text for user names and member badges. buildUserDisplay sets the name in
 * bold, appends the badge for a recognised member type, and strikes the whole text through for
 * banned users. buildUserList joins several such displays with commas. buildMemberBadge sets the
 * badge glyph in the symbol font and colours it with either a plain colour span or a
 * TextOverlaySpan that lays a symbol over the badge. The get methods call the builders with the
 * alternate badge turned off.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.zenvovio.android.sdk.api.model.DVNTUser;

import java.util.Iterator;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class UserDisplay
{

    public static Spannable buildUserDisplay(Context context, DVNTUser dvntuser, boolean useAltBadge)
    {
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(dvntuser.getUserName());
        // The bold span covers only the name and is exclusive at both ends, so the badge text
        // appended afterwards does not take the bold font.
        spannablestringbuilder.setSpan(new CalligraphyTypefaceSpan(DAFont.CALIBRE_BOLD.getTypeface(context)), 0, spannablestringbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        MemberType membertype = MemberType.fromType(dvntuser.getType());
        if (membertype != null)
        {
            spannablestringbuilder.append(buildMemberBadge(context, membertype, useAltBadge));
            // The strikethrough is applied after the badge is appended, so it covers both the name
            // and the badge.
            if (membertype == MemberType.BANNED)
            {
                spannablestringbuilder.setSpan(new StrikethroughSpan(), 0, spannablestringbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannablestringbuilder;
    }

    public static Spannable buildUserList(Context context, DVNTUser.List list)
    {
        // An empty list gives empty text.
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder("");
        Iterator<DVNTUser> iterator = list.iterator();
        int i;
        DVNTUser dvntuser;
        for (i = 0; iterator.hasNext(); i++)
        {
            dvntuser = iterator.next();
            // The separator goes before every entry except the first; three users give "a, b, c".
            if (i > 0)
            {
                spannablestringbuilder.append(", ");
            }
            // Each entry uses the standard badge, never the alternate one.
            spannablestringbuilder.append(getUserDisplay(context, dvntuser));
        }

        return spannablestringbuilder;
    }

    public static Spannable buildMemberBadge(Context context, MemberType membertype, boolean useAltBadge)
    {
        Resources resources;
        MemberType.BadgeInfo symboltextinfo;
        resources = context.getResources();
        // The alternate badge is used only when it is requested and the member type defines one;
        // otherwise the standard badge is used.
        if (useAltBadge && membertype.getAltBadge() != null)
        {
            symboltextinfo = membertype.getAltBadge();
        } else
        {
            symboltextinfo = membertype.getBadge();
        }
        Spannable spannable = new SpannableString(context.getResources().getText(symboltextinfo.getTextRes()));
        spannable.setSpan(new CalligraphyTypefaceSpan(DAFont.DA_SYMBOLS.getTypeface(context)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A colour with no symbol colours the whole badge. A symbol resource instead selects the
        // overlay, which needs both getSymbolColorRes and getColorRes to be non-null, since
        // intValue is called on each. With neither, the badge keeps the default text colour.
        if (symboltextinfo.getColorRes() != null && symboltextinfo.getSymbolRes() == null)
        {
            int color = resources.getColor(symboltextinfo.getColorRes().intValue());
            spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        if (symboltextinfo.getSymbolRes() != null)
        {
            spannable.setSpan(new TextOverlaySpan(resources.getText(symboltextinfo.getSymbolRes().intValue()), resources.getColor(symboltextinfo.getSymbolColorRes().intValue()), resources.getColor(symboltextinfo.getColorRes().intValue())), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spannable getMemberBadge(Context context, MemberType membertype)
    {
        return buildMemberBadge(context, membertype, false);
    }

    public static Spannable getUserDisplay(Context context, DVNTUser dvntuser)
    {
        return buildUserDisplay(context, dvntuser, false);
    }
}
