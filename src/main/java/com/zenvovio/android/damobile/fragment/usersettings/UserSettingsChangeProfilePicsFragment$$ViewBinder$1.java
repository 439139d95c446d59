package com.zenvovio.android.damobile.fragment.usersettings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the change-avatar view. DebouncingOnClickListener drops repeat clicks that
 * arrive before it re-enables itself.
 */
class UserSettingsChangeProfilePicsFragment$$ViewBinder$1
extends DebouncingOnClickListener {
    final UserSettingsChangeProfilePicsFragment$$ViewBinder binder;
    final UserSettingsChangeProfilePicsFragment target;

    UserSettingsChangeProfilePicsFragment$$ViewBinder$1(UserSettingsChangeProfilePicsFragment$$ViewBinder binder, UserSettingsChangeProfilePicsFragment target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickChangeAvatar();
    }
}
