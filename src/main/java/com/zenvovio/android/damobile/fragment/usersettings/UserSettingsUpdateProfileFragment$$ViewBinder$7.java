package com.zenvovio.android.damobile.fragment.usersettings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the email value that opens the change-email dialog through onEmailClick.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$7 extends DebouncingOnClickListener {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$7(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void doClick(View view) {
    this.fragment.onEmailClick();
  }
}
