package com.zenvovio.android.damobile.view;

import android.view.View;

/**
 * Forwards focus changes of the username input to focusChangeEditText, both when focus is gained
 * and when it is lost.
 */
class LoginRecoverUserNameLayout$$ViewBinder$1 implements View.OnFocusChangeListener {
  final LoginRecoverUserNameLayout$$ViewBinder binder;

  final LoginRecoverUserNameLayout target;

  LoginRecoverUserNameLayout$$ViewBinder$1(LoginRecoverUserNameLayout$$ViewBinder binder, LoginRecoverUserNameLayout target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    target.focusChangeEditText(hasFocus);
  }
}
