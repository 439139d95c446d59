/*
 * Shows one user or group in a list row, with an avatar, a display name, a real name and a small
 * watch button, and opens that member's profile on click. The constructor inflates the row into
 * itself and binds the fields. bindFriend is the entry point for a watch relationship: it calls
 * bindUser for the visuals and then sets up the watch button. The selected flag is state shared by
 * three paths: bindFriend seeds it, the watch button's click flips it and reports it to the
 * listener, and setIsWatching overwrites it. The row opens the profile either by swapping a
 * fragment inside HomeActivity or by starting HomeActivity with extras.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.fragment.UserProfileFragment;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.UserDisplay;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.UserWatchStateChangeListener;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.view.dialogs.AlertDialogsBuilders;
import com.zenvovio.android.sdk.api.model.DVNTFriend;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class WatchListUserLayout extends RelativeLayout {

    @Bind(R.id.list_user_layout_container) RelativeLayout mainContainer;

    @Bind(R.id.user_avatar) SimpleDraweeView userAvatar;

    @Bind(R.id.group_icon) SimpleDraweeView groupAvatar;

    @Bind(R.id.username) TextView usernameView;

    @Bind(R.id.real_name) TextView realNameView;

    @Bind(R.id.list_user_watch_button) SmallWatchButton watchButton;

    /**
     * Set on every bindUser call and read again when the row is clicked. bindFriend declares a
     * local variable with the same name, which hides this field inside that method.
     */
    MemberType memberType;

    /**
     * The watch state as this row tracks it. A toggle hands the new value to stateChangeListener.
     */
    private boolean selected = false;
    UserWatchStateChangeListener stateChangeListener;

    public WatchListUserLayout(Context context, UserWatchStateChangeListener listener) {
        super(context);
        LayoutInflater.from(context)
                .inflate(R.layout.list_user_layout, this, true);

        stateChangeListener = listener;

        // This runs after inflate because the binder looks views up in the hierarchy that inflate
        // just attached. Before this call all view fields are null.
        ButterKnife.bind(this);
    }

    public void bindFriend(DVNTFriend friend) {
        // When the context is dead the whole bind is skipped, so the row keeps whatever it showed
        // before.
        if (!DVNTContextUtils.isContextDead(getContext())) {

            bindUser(friend.getUser());

            final String userName = friend.getUser().getUserName();
            final MemberType memberType = MemberType.fromType(friend.getUser().getType());
            selected = friend.getYoureWatching();

            // The button is hidden when no one is signed in and on the signed-in user's own row,
            // so a user cannot watch themselves. INVISIBLE rather than GONE keeps the button's
            // space in the layout.
            if (UserUtils.currentUsername == null || userName.equals(UserUtils.currentUsername)) {
                watchButton.setVisibility(View.INVISIBLE);
            } else {
                watchButton.setVisibility(View.VISIBLE);
                watchButton.setUser(userName,
                        memberType,
                        friend.getYoureWatching());
            }

            // The listener is attached even when the button is hidden. The signed-in check happens
            // in toggleWatchState. For example, if selected is true, a click sets it to false and
            // reports false.
            watchButton.setWatchClickListener(v -> toggleWatchState(v));
        }
    }

    /**
     * Flips the row's own selected flag and reports it. The flag is set from the friend's watch
     * state on bind. Nothing happens when signed out or when no listener was given.
     */
    private void toggleWatchState(View button) {
        if (UserUtils.currentUsername != null && stateChangeListener != null) {
            selected = !selected;
            stateChangeListener.onWatchStateChanged(selected);
        }
    }

    public void bindUser(DVNTUser user) {
        // A null member type (a type that fromType does not recognise) hides the whole container
        // and skips the rest of the binding.
        memberType = MemberType.fromType(user.getType());

        if (memberType == null) {
            mainContainer.setVisibility(View.GONE);

        } else {
            // Show the container
            mainContainer.setVisibility(View.VISIBLE);

            // Set the user icon
            final Uri iconUri = Uri.parse(user.getUserIconURL());

            // Groups use groupAvatar and everyone else uses userAvatar. The other avatar is set to
            // GONE, so a row rebound from a group to a user, or the reverse, shows only one image.
            if (memberType.getGroupFlag()) {
                ImageUtils.loadUri(groupAvatar, iconUri);
                groupAvatar.setVisibility(View.VISIBLE);
                userAvatar.setVisibility(View.GONE);
            } else {
                ImageUtils.loadUri(userAvatar, iconUri);
                userAvatar.setVisibility(View.VISIBLE);
                groupAvatar.setVisibility(View.GONE);
            }

            // Set the user display
            usernameView.setText(UserDisplay.getUserDisplay(getContext(), user));

            // The real name is reset to visible before the branch so that a row rebound after a
            // group is not left hidden. The group branch then hides it again.
            realNameView.setVisibility(View.VISIBLE);
            if (memberType.getGroupFlag()) {
                realNameView.setVisibility(View.GONE);
            } else {
                ViewHelper.setTextOrHide(realNameView, user.getProfile().getRealName(), View.GONE, 0);
            }

            // Set click behavior
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!DVNTContextUtils.isContextDead(getContext())) {
                        if (memberType.getGroupFlag()) {
                            AlertDialogsBuilders.buildCancelableDialog(getContext()).show();
                        } else {
                            // This is an exact class match, so a subclass of HomeActivity takes
                            // the Intent path.
                            if (getContext().getClass().equals(HomeActivity.class)) {
                                ScreenFlowManager.replaceFragment(
                                        (Activity) getContext(),
                                        new UserProfileFragment.InstanceBuilder()
                                                .withUsername(user.getUserName())
                                                .build(),
                                        "user_profile" + user.getUserName());
                            } else {
                                // Launch HomeActivity with user profile screen and username
                                Intent userProfileIntent = new Intent(getContext(), HomeActivity.class);
                                // HomeActivity reads three extras: which start page to open, whose
                                // profile to show, and whether that profile belongs to the
                                // signed-in user.
                                userProfileIntent.putExtra("home_start_page", HomeActivity.StartPage.USER_PROFILE);
                                userProfileIntent.putExtra("home_profile_username", user.getUserName());
                                userProfileIntent.putExtra("home_profile_is_owner", UserUtils.isCurrentUser(user.getUserName()));
                                getContext().startActivity(userProfileIntent);
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Sets the row's watch state (the selected flag and the button), e.g. to revert after a failed request.
     */
    public void setIsWatching(boolean isWatching) {
        selected = isWatching;
        // watchButton is null after the view binder's unbind. In that case only the flag is
        // updated.
        if (watchButton != null) {
            watchButton.setButtonState(isWatching ? AbstractWatchButton.ButtonState.READY_WATCHING
                    : AbstractWatchButton.ButtonState.READY_NOT_WATCHING);
        }
    }

    /**
     * This does nothing once unbind has cleared the button.
     */
    public void setEventSource(String eventSource) {
        if (watchButton != null) {
            watchButton.setEventSource(eventSource);
        }
    }


}
