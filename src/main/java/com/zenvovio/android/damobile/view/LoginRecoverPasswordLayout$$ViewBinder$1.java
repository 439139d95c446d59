package com.zenvovio.android.damobile.view;

import android.view.View;

/**
 * Forwards focus changes of the recovery field to the layout so the username hint and validator
 * text update.
 */
class LoginRecoverPasswordLayout$$ViewBinder$1 implements View.OnFocusChangeListener {
  final LoginRecoverPasswordLayout$$ViewBinder binder;
  final LoginRecoverPasswordLayout target;
  
  LoginRecoverPasswordLayout$$ViewBinder$1(LoginRecoverPasswordLayout$$ViewBinder binder, LoginRecoverPasswordLayout target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    this.target.focusChangeEditText(hasFocus);
  }
}
