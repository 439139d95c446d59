/*
 * Wires a LoginMainLayout to the views of its inflated hierarchy. bind looks up each required view
 * by numeric id, casts it into the target's field and attaches listeners that forward focus
 * changes and clicks to the target's methods; unbind clears the same nine fields. The description
 * strings name the field or method a view serves and appear in ButterKnife's error when a view is
 * absent or of the wrong type. bind only works once the layout is inflated, and after unbind the
 * fields are null, which the null checks in showFormError and setLoading tolerate.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class LoginMainLayout$$ViewBinder<T extends LoginMainLayout> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    // The view1 local is reused because each of these views needs both a field assignment and a
    // listener, so the found view is held from lookup to registration.
    View view1 = (View) finder.findRequiredView(source, 2131689963, "field 'username' and method 'focusChangeUserNameEditText'");
    target.username = (EditTextWithClearFocus) finder.castView(view1, 2131689963, "field 'username'");
    // Focus changes on the username field reach focusChangeUserNameEditText with only the new
    // focus state.
    view1.setOnFocusChangeListener(new FocusChangeUserNameEditTextListener(this, target));
    view1 = (View) finder.findRequiredView(source, 2131689964, "field 'password' and method 'focusChangePasswordEditText'");
    target.password = (EditTextWithClearFocus) finder.castView(view1, 2131689964, "field 'password'");
    view1.setOnFocusChangeListener(new FocusChangePasswordEditTextListener(this, target));
    view1 = (View) finder.findRequiredView(source, 2131689966, "field 'loginButton' and method 'doLoginButton'");
    target.loginButton = (FrameLayout) finder.castView(view1, 2131689966, "field 'loginButton'");
    // The login button gets a debouncing listener, so a burst of taps in quick succession reaches
    // doLoginButton only once.
    view1.setOnClickListener(new DoLoginButtonListener(this, target));
    // The validator labels, like the other plain fields below, need no listener, so the found view
    // is cast straight into the field.
    target.userNameValidator = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.signup_username_valid, "field 'userNameValidator'"), R.id.signup_username_valid, "field 'userNameValidator'");
    target.passwordValidator = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.signup_password_valid, "field 'passwordValidator'"), R.id.signup_password_valid, "field 'passwordValidator'");
    target.forgotText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689969, "field 'forgotText'"), 2131689969, "field 'forgotText'");
    target.formErrorText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689965, "field 'formErrorText'"), 2131689965, "field 'formErrorText'");
    target.loginText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689967, "field 'loginText'"), 2131689967, "field 'loginText'");
    target.loginLoading = (ProgressBar) finder.castView((View) finder.findRequiredView(source, 2131689968, "field 'loginLoading'"), 2131689968, "field 'loginLoading'");
  }
  
  /**
   * Clears every field that bind set; listeners already attached to the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.username = null;
    target.password = null;
    target.loginButton = null;
    target.userNameValidator = null;
    target.passwordValidator = null;
    target.forgotText = null;
    target.formErrorText = null;
    target.loginText = null;
    target.loginLoading = null;
  }

  /**
   * Adapts View.OnFocusChangeListener to the target method; the view argument is ignored and only
   * hasFocus is passed on.
   */
  static class FocusChangeUserNameEditTextListener implements View.OnFocusChangeListener {
    final LoginMainLayout$$ViewBinder binder;
    final LoginMainLayout target;

    FocusChangeUserNameEditTextListener(LoginMainLayout$$ViewBinder binder, LoginMainLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      this.target.focusChangeUserNameEditText(hasFocus);
    }
  }

  static class FocusChangePasswordEditTextListener implements View.OnFocusChangeListener {
    final LoginMainLayout$$ViewBinder binder;
    final LoginMainLayout target;

    FocusChangePasswordEditTextListener(LoginMainLayout$$ViewBinder binder, LoginMainLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      this.target.focusChangePasswordEditText(hasFocus);
    }
  }

  /**
   * doClick is the hook DebouncingOnClickListener calls for each click it lets through.
   */
  static class DoLoginButtonListener extends DebouncingOnClickListener {
    final LoginMainLayout$$ViewBinder binder;
    final LoginMainLayout target;

    DoLoginButtonListener(LoginMainLayout$$ViewBinder binder, LoginMainLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.doLoginButton();
    }
  }
}
