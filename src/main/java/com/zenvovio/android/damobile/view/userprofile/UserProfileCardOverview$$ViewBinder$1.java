package com.zenvovio.android.damobile.view.userprofile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Avatar click listener. Because it debounces, rapid repeated taps reach onClickAvatar only once.
 */
class UserProfileCardOverview$$ViewBinder$1 extends DebouncingOnClickListener {
    final UserProfileCardOverview$$ViewBinder binder;
    final UserProfileCardOverview target;

    UserProfileCardOverview$$ViewBinder$1(UserProfileCardOverview$$ViewBinder binder, UserProfileCardOverview userProfileCardOverview) {
        this.binder = binder;
        this.target = userProfileCardOverview;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickAvatar();
    }
}
