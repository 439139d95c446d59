package com.zenvovio.android.damobile.fragment.usersettings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for bio or tagline. Only onTextChanged forwards, so every edit, including loaded
 * text, sets accountChanged.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$5 implements TextWatcher {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$5(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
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
