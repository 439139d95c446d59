package com.zenvovio.android.damobile.view.userprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.CreateNoteActivity$IntentBuilder;
import com.zenvovio.android.damobile.util.DAFont;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.PhotoUtils;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.WatchButton;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Profile header card: avatar, user name, real name, tagline, artist details, and the watch and
 * note buttons. The own-profile flag is fixed at construction.
 */
public class UserProfileCardOverview extends FrameLayout implements UserProfileCardBase {
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.artist_details)
    TextView artistDetails;
    @Bind(R.id.real_name)
    TextView realName;
    @Bind(R.id.tagline)
    TextView tagLine;
    @Bind(R.id.username)
    TextView userNameText;
    @Bind(R.id.watchButton)
    WatchButton watchButton;
    @Bind(R.id.sendNoteButton)
    Button sendNoteButton;
    private DVNTUser user;
    /**
     * Becomes true once a chosen file or a non-default avatar URL is shown. bind never resets it
     * to false.
     */
    boolean avatarChanged = false;
    /**
     * Only set when the API avatar differs from the default avatar URL; otherwise it keeps its
     * previous value.
     */
    String avatarUrl;
    boolean isOwnProfile;

    public UserProfileCardOverview(Context context, boolean isOwnProfile) {
        super(context);
        LayoutInflater.from(context).inflate(2130968791, this, true);
        ButterKnife.bind(this);
        // Selected state is what lets a marquee ellipsize, if the layout sets one, actually
        // scroll.
        userNameText.setSelected(true);
        // Buttons are made INVISIBLE, not GONE, so they keep their space. bind later uses the
        // watch button's visibility to tell whether this is the viewer's own profile.
        if (isOwnProfile) {
            watchButton.setVisibility(INVISIBLE);
            sendNoteButton.setVisibility(INVISIBLE);
        }
        this.isOwnProfile = isOwnProfile;
    }

    /**
     * Only the viewer's own avatar reacts to taps. The cast requires the card to be built with an
     * Activity context.
     */
    @OnClick(R.id.avatar)
    public void onClickAvatar() {
        if (isOwnProfile) {
            PhotoUtils.loadImageIntoView((Activity)getContext(), avatar, avatarChanged, avatarUrl, PhotoUtils.PictureType.AVATAR);
        }
    }

    @Override
    public void bind(UserCardData data) {
        // Load avatar
        Uri uri;
        // A locally picked avatar file takes priority over the API URL, but only on the own
        // profile.
        if (isOwnProfile && UserUtils.getAvatarFile() != null) {
            // newly chosen image
            avatarChanged = true;
            uri = Uri.fromFile(UserUtils.getAvatarFile());
        } else {
            // from API
            uri = Uri.parse(data.getUserIconUrl());
            // A default avatar does not count as changed, so avatarUrl is left untouched for it.
            if (!UserUtils.getDefaultAvatarUrl().equals(data.getUserIconUrl())) {
                avatarUrl = data.getUserIconUrl();
                avatarChanged = true;
            }
        }
        ImageUtils.loadUri(avatar, uri);

        // A fresh DVNTUser is built on every bind. Until the first bind, user stays null, and the
        // note button does nothing.
        user = new DVNTUser();
        user.setUserIconURL(data.getUserIconUrl());
        user.setUserName(data.getUserName2());
        user.setType(data.getMemberType().getName());

        // Load username
        userNameText.setText(UserDisplay.buildUserDisplay(getContext(), user, true));

        ViewHelper.setText(realName, data.getRealName());

        // Load watch state
        if (watchButton.getVisibility() == VISIBLE) {
            watchButton.setUser(user.getUserName(), data.getMemberType(), data.isWatchingOwner());
            watchButton.setEventSource("deviant_profile");
        }

        // Load artist details
        if (data.isArtist()) {
            artistDetails.setText(buildArtistDetails(getContext(), data), TextView.BufferType.SPANNABLE);
        }

        // Load Tagline
        ViewHelper.setText(tagLine, data.getTagLine());
    }

    /**
     * Joins the non-empty specialty and level with " | ", upper-cased, and sets each word in the
     * bold font while leaving the '|' plain. For "PHOTOGRAPHY | HOBBYIST", spans cover [0,11) and
     * [13,22), and the '|' at 12 gets none. Empty text gets no span.
     */
    private static SpannableString buildArtistDetails(Context context, UserCardData data) {
        List<String> out = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getArtistSpecialty())) {
            out.add(data.getArtistSpecialty());
        }
        if (!TextUtils.isEmpty(data.getArtistLevel())) {
            out.add(data.getArtistLevel());
        }
        SpannableString text = new SpannableString(StringUtils.join(out, " | ").toUpperCase());
        Typeface typeface = DAFont.CALIBRE_BOLD.getTypeface(context);

        int start = 0;
        int end = 0;
        for (int i = 0; i < text.length(); i++) { // Apply typeface to each word
            if (text.charAt(i) == ' ' || text.charAt(i) == '|') {
                if (start != end) {
                    Object typefaceSpan = new CalligraphyTypefaceSpan(typeface);
                    // end += 1 makes the span exclusive end sit just past the last letter of the
                    // word.
                    text.setSpan(typefaceSpan, start, end += 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = i;
            }
            end = i;
        }
        // The last word has no trailing separator, so its span is added after the loop.
        if (start != end) {
            Object typefaceSpan = new CalligraphyTypefaceSpan(typeface);
            text.setSpan(typefaceSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return text;
    }


    /**
     * Does nothing before the first bind, because user is still null.
     */
    @OnClick(R.id.sendNoteButton)
    public void onClickSendNoteButton() {
        if (user != null) {
            // Pending API requests are dropped before leaving for the note screen.
            DVNTAsyncAPI.cancelAllRequests();
            final Activity activity = (Activity) getContext();
            TrackerUtil.trackCategoryLabeledEvent(activity, EventKeys$Category.NOTES, "create_note", "user_profile");
            Intent intent = new CreateNoteActivity$IntentBuilder().addUser(user).createIntent(activity);
            activity.startActivityForResult(intent, 110);
            // The transition only applies to the launch if it is called right after
            // startActivityForResult.
            activity.overridePendingTransition(2131034146, 2131034113);
        }
    }
}
