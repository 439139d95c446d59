/*
 * Shows the user's avatar and profile picture and lets the user replace either one. When the view
 * is created, it binds views and starts the whoAmI and profile requests; the base class listeners
 * then call the overridden hooks here. Each hook picks a local file, a server URL or the default
 * avatar URL. A tap builds a SettingsOnImageFileReadyListener for that picture and passes it to
 * showPhotoOptions, together with the matching changed flag.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.PhotoUtils;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;
import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserSettingsChangeProfilePicsFragment
extends UserSettingsBaseFragment {
    /**
     * avatarUrl is set only when the server icon differs from the default avatar URL.
     * avatarChanged also turns true when a local avatar file exists.
     */
    String avatarUrl;
    boolean avatarChanged = false;
    @Bind(value={R.id.user_settings_change_profile_pics_avatar})
    SimpleDraweeView avatar;
    @Bind(value={R.id.user_settings_change_profile_pics_change_avatar_view})
    View changeAvatarView;
    @Bind(value={R.id.user_settings_change_profile_pics_change_profile_picture_view})
    View changeProfilePictureView;
    String profilePicUrl;
    boolean profilePicChanged = false;
    @Bind(value={R.id.user_settings_change_profile_pics_profile_pic})
    SimpleDraweeView profilePic;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A retained instance keeps these fields across configuration changes. onCreateView still
        // runs again on it, so both requests are reissued.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The call to super is needed for the bus registration; the view it returns is discarded
        // in favour of this layout.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.fragment_usersettings_change_profile_pics, viewGroup, false);
        ButterKnife.bind(this, layout);
        this.loadWhoAmI();
        this.loadUserProfile();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((UserSettingsActivity) this.getActivity()).setToolbarTitle(R.string.usersettings_profile_pictures_title);
    }

    @Override
    public void onUserProfileLoaded(DVNTUserProfile profile) {
        Uri uri;
        // Order is the local cached file, then the server profile picture, then the default
        // avatar. For example, with no cached file and a null getProfilePicture, the default URL
        // loads and profilePicChanged stays false. When the local file wins, profilePicUrl is left
        // unchanged.
        if (UserUtils.getCachedAvatarFile() != null) {
            this.profilePicChanged = true;
            uri = Uri.fromFile(UserUtils.getCachedAvatarFile());
        } else {
            DVNTDeviation profilePicture = profile.getProfilePicture();
            if (profilePicture != null && profilePicture.getContent() != null) {
                this.profilePicChanged = true;
                this.profilePicUrl = profilePicture.getContent().getSrc();
                uri = Uri.parse(profilePicture.getContent().getSrc());
            } else {
                uri = Uri.parse(UserUtils.getDefaultAvatarUrl());
            }
        }
        ImageUtils.loadUri(this.profilePic, uri);
    }

    @Override
    public void onWhoAmILoaded(DVNTWhoAmIResponse response) {
        Uri uri;
        // A local avatar file wins. Otherwise the server icon is always shown, but it is flagged
        // as changed only when it differs from the default; a server reply equal to the default
        // URL leaves avatarChanged and avatarUrl untouched.
        if (UserUtils.getAvatarFile() != null) {
            this.avatarChanged = true;
            uri = Uri.fromFile(UserUtils.getAvatarFile());
        } else {
            String userIconUrl = response.getUserIconURL();
            if (!UserUtils.getDefaultAvatarUrl().equals(userIconUrl)) {
                this.avatarChanged = true;
                this.avatarUrl = userIconUrl;
            }
            uri = Uri.parse(userIconUrl);
        }
        ImageUtils.loadUri(this.avatar, uri);
    }

    @OnClick(value={R.id.user_settings_change_profile_pics_change_avatar_view})
    public void onClickChangeAvatar() {
        // The listener copies avatarUrl at tap time, so a whoAmI response arriving later does not
        // update the URL this listener will launch.
        this.showPhotoOptions(this.changeAvatarView, this.avatarChanged, new UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener(this, this.getActivity(), this.avatar, this.avatarUrl, PhotoUtils.PictureType.AVATAR));
    }

    @OnClick(value={R.id.user_settings_change_profile_pics_change_profile_picture_view})
    public void onClickProfilePicture() {
        // Same as the avatar tap, but with the profile picture view, profilePicUrl and
        // PictureType.PROFILE.
        this.showPhotoOptions(this.changeProfilePictureView, this.profilePicChanged, new UserSettingsChangeProfilePicsFragment$SettingsOnImageFileReadyListener(this, this.getActivity(), this.profilePic, this.profilePicUrl, PhotoUtils.PictureType.PROFILE));
    }

}
