package com.zenvovio.android.damobile.view;

import android.view.View;

/**
 * Forwards username focus changes to the layout, which updates the hint and validator text.
 */
class LoginMainLayout$$ViewBinder$1 implements View.OnFocusChangeListener {
  final LoginMainLayout$$ViewBinder binder;
  final LoginMainLayout target;
  
  LoginMainLayout$$ViewBinder$1(LoginMainLayout$$ViewBinder binder, LoginMainLayout target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    this.target.focusChangeUserNameEditText(hasFocus);
  }
}
