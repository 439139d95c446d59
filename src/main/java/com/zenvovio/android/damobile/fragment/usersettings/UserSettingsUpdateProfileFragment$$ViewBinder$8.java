package com.zenvovio.android.damobile.fragment.usersettings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the password row; onPasswordClick shows a toast instead for admin members.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$8 extends DebouncingOnClickListener {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$8(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void doClick(View view) {
    this.fragment.onPasswordClick();
  }
}
