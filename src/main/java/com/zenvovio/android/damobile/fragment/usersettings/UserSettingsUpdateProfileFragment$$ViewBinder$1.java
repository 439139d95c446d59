package com.zenvovio.android.damobile.fragment.usersettings;

import android.widget.CompoundButton;

/**
 * Passes the email-news switch state to onNewsCheckedChange, which marks the sex and newsletter
 * group for sending.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$1 implements CompoundButton.OnCheckedChangeListener {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$1(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    this.fragment.onNewsCheckedChange(isChecked);
  }
}
