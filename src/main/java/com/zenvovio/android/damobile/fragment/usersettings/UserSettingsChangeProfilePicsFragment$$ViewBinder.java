/*
 * Binds the two picture views and the two tap targets of the profile-pictures screen into the
 * fragment's fields. It also wires each tap target to its fragment handler through a debounced
 * click listener. unbind nulls the four fields so the fragment stops holding the view hierarchy.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvovio.android.damobile.R;

public class UserSettingsChangeProfilePicsFragment$$ViewBinder<T extends UserSettingsChangeProfilePicsFragment>
implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object object) {
        // findRequiredView throws, quoting the description string, when the id is absent from the
        // layout. castView then checks the view's type, so every bound id must exist with the
        // declared class.
        t.avatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(object, R.id.user_settings_change_profile_pics_avatar, "field 'avatar'"), R.id.user_settings_change_profile_pics_avatar, "field 'avatar'");
        t.profilePic = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(object, R.id.user_settings_change_profile_pics_profile_pic, "field 'profilePic'"), R.id.user_settings_change_profile_pics_profile_pic, "field 'profilePic'");
        // The same view fills the changeAvatarView field and receives clicks, which is why its
        // description names both.
        View view = (View) finder.findRequiredView(object, R.id.user_settings_change_profile_pics_change_avatar_view, "field 'changeAvatarView' and method 'onClickChangeAvatar'");
        t.changeAvatarView = view;
        view.setOnClickListener(new OnClickChangeAvatarListener(this, t));
        view = (View) finder.findRequiredView(object, R.id.user_settings_change_profile_pics_change_profile_picture_view, "field 'changeProfilePictureView' and method 'onClickProfilePicture'");
        t.changeProfilePictureView = view;
        view.setOnClickListener(new OnClickProfilePictureListener(this, t));
    }

    @Override
    public void unbind(T t) {
        // Only the fields are cleared; the click listeners stay set on the views.
        t.avatar = null;
        t.profilePic = null;
        t.changeAvatarView = null;
        t.changeProfilePictureView = null;
    }

    /**
     * The debouncing base ignores a second click that arrives before the first click's posted
     * re-enable runs, so a double tap calls onClickChangeAvatar once.
     */
    static class OnClickChangeAvatarListener
    extends DebouncingOnClickListener {
        final UserSettingsChangeProfilePicsFragment$$ViewBinder binder;
        final UserSettingsChangeProfilePicsFragment target;

        OnClickChangeAvatarListener(UserSettingsChangeProfilePicsFragment$$ViewBinder binder, UserSettingsChangeProfilePicsFragment target) {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onClickChangeAvatar();
        }
    }

    /**
     * Same debounced pattern as above, but it calls onClickProfilePicture.
     */
    static class OnClickProfilePictureListener
    extends DebouncingOnClickListener {
        final UserSettingsChangeProfilePicsFragment$$ViewBinder binder;
        final UserSettingsChangeProfilePicsFragment target;

        OnClickProfilePictureListener(UserSettingsChangeProfilePicsFragment$$ViewBinder binder, UserSettingsChangeProfilePicsFragment target) {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onClickProfilePicture();
        }
    }
}
