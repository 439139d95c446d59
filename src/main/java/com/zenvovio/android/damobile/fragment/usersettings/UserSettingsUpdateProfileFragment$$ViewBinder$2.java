package com.zenvovio.android.damobile.fragment.usersettings;

import android.widget.CompoundButton;

/**
 * Passes the artist switch state to onCheckedChange, which toggles the artist blocks and sets
 * accountChanged.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$2 implements CompoundButton.OnCheckedChangeListener {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$2(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    this.fragment.onCheckedChange(isChecked);
  }
}
