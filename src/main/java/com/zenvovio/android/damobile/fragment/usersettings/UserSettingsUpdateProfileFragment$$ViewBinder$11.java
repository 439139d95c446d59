package com.zenvovio.android.damobile.fragment.usersettings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the country block; onLocationClick ignores it until the profile has loaded.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$11 extends DebouncingOnClickListener {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$11(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void doClick(View view) {
    this.fragment.onLocationClick();
  }
}
