package com.zenvovio.android.damobile.fragment.usersettings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Second watcher for bio or tagline. The before and after callbacks do nothing; onTextChanged
 * marks the profile changed.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$6 implements TextWatcher {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$6(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    this.fragment.onTextChanged(s);
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void afterTextChanged(Editable editable) {
  }
}
