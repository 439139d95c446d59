/*
 * Shows personal details on a profile card: real name, age or gender, country, member type, and
 * how long ago and on which date the user joined. The constructor inflates the layout and binds
 * the views by id. bind reads a UserCardData and fills each text view, hiding country, join-age
 * and join-date views whose data is absent or unusable.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.DAFormatUtils$DateFormats;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.SexType;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.ViewHelper;

import java.util.Date;

public class UserProfileCardPersonalInfo extends FrameLayout implements UserProfileCardBase {
    @Bind(R.id.real_name)
    TextView realName;
    @Bind(R.id.age_text)
    TextView ageText;
    @Bind(R.id.location)
    TextView country;
    @Bind(R.id.memberTypeTitle)
    TextView memberTitle;
    @Bind(R.id.joinedAgo)
    TextView joinedAgo;
    @Bind(R.id.joinedDate)
    TextView joinedDate;


    public UserProfileCardPersonalInfo(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(2130968792, this, true);
        ButterKnife.bind(this);

        // Selected state lets these two text views run a marquee if their layout sets marquee
        // ellipsize.
        realName.setSelected(true);
        country.setSelected(true);
    }

    @Override
    public void bind(UserCardData data) {
        ViewHelper.setText(realName, data.getRealName());

        Integer age = data.getAge2();
        SexType sex = SexType.fromCode(data.getSex2());
        // Age wins over the gender label. Age 30 gives "30"; no age but a known sex gives the sex
        // label; neither gives an empty string.
        String ageAndGender = "";
        if (age != null) {
            ageAndGender = age.toString();
        } else if (sex != null) {
            ageAndGender = sex.getLabel();
        }

        // The sex icon is prefixed for any known sex except OTHER, even when the text is an age.
        // OTHER or an unknown sex shows plain text.
        if (sex != null && sex != SexType.OTHER) {
            ageText.setText(DAFormatUtils.formatIconText(getContext(), sex.getIconRes(), ageAndGender));
        } else {
            ageText.setText(ageAndGender);
        }

        // This local shadows the country field, so the TextView is reached as this.country below.
        String country = data.getCountry();
        if (!TextUtils.isEmpty(country)) {
            this.country.setText(DAFormatUtils.formatIconText(getContext(), 2131231050, country));
        } else {
            // With no country the view is GONE and gives up its space in the layout.
            this.country.setVisibility(GONE);
        }

        MemberType memberType = data.getMemberType();
        if (memberType != null) {
            // REGULAR shows only its title string. Other types get their badge, a space and the
            // title in one spannable. A null type leaves the view untouched.
            if (memberType == MemberType.REGULAR) {
                memberTitle.setText(memberType.getIconResId());
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(UserDisplay.getMemberBadge(getContext(), memberType)).append(" ").append(getContext().getString(memberType.getIconResId()));
                memberTitle.setText(sb);
            }
        }

        // This local shadows the joinedAgo field. A null result hides the view. Otherwise the text
        // gets a label string and a space in front, unless it equals one specific resource string,
        // which is shown as is.
        String joinedAgo = DAFormatUtils.formatDaysAgo(getContext(), data.getJoinDate2());

        if (joinedAgo == null) {
            this.joinedAgo.setVisibility(INVISIBLE);
        } else if (!joinedAgo.equals(getContext().getString(2131231036))) {
            joinedAgo = getResources().getString(2131230856) + " " + joinedAgo;
        }

        if (joinedAgo != null) {
            this.joinedAgo.setText(DAFormatUtils.formatIconText(getContext(), 2131230826, joinedAgo));
        }

        Date realJoinedDate = DAFormatUtils.parseDate(data.getJoinDate2());
        // The exact date shows only when the join date parses and the relative text is not that
        // special string. In either other case the date view is made invisible.
        if (realJoinedDate != null && (joinedAgo == null || !joinedAgo.equals(getContext().getString(2131231036)))) {
            joinedDate.setText(DAFormatUtils.formatIconText(getContext(), 2131230819, getResources().getString(2131231035) + " " + DAFormatUtils$DateFormats.monthDayYear.format(realJoinedDate)));
        } else {
            joinedDate.setVisibility(INVISIBLE);
        }
    }
}
