/*
 * Wires the sign-up login-info fragment to its inflated views. bind looks up each required view by
 * id and casts it into the fragment's matching field. It also attaches listeners that forward
 * clicks, editor actions, focus changes and text changes to the fragment's handler methods; the
 * username and password edit texts each get the same three kinds of listener. unbind clears the
 * ten view fields so the fragment holds no view references once its view is gone, while the
 * listeners stay on the views themselves.
 */
package com.zenvovio.android.damobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class SignUpLoginInfoFragment$$ViewBinder<T extends SignUpLoginInfoFragment> implements ViewBinder<T> {
  /**
   * findRequiredView is used for every lookup, so a missing id makes binding fail instead of
   * leaving a field null. Each description string names the field or method to report in that
   * failure.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // view is reused for each lookup, so every listener below attaches to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.sign_up_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.sign_up_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.signup_next_button, "field 'signUpNextButton' and method 'clickNextButton'");
    target.signUpNextButton = finder.castView(view, R.id.signup_next_button, "field 'signUpNextButton'");
    // The debouncing listener drops rapid repeat clicks before clickNextButton is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNextButton();
      }
    });
    view = finder.findRequiredView(source, R.id.signup_username_valid, "field 'userNameValidator'");
    target.userNameValidator = finder.castView(view, R.id.signup_username_valid, "field 'userNameValidator'");
    view = finder.findRequiredView(source, R.id.signup_username, "field 'userNameEditText', method 'editTextEditorAction', method 'focusChangeUserNameEditText', and method 'userNameTextChanged'");
    target.userNameEditText = finder.castView(view, R.id.signup_username, "field 'userNameEditText'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The fragment's return value is passed straight back, so returning false leaves the IME
          // action to its default handling.
          return target.editTextEditorAction(p1, p2);
        }
      });
    // Focus gain or loss is forwarded as a boolean, which the fragment uses to update the username
    // hint.
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View p0, boolean p1) {
          target.focusChangeUserNameEditText(p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Only onTextChanged forwards anything. The before and after callbacks are empty, so
        // userNameTextChanged receives the full new text on each edit.
        @Override public void afterTextChanged(Editable p0) {
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.userNameTextChanged(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.signup_username_loading_indicator, "field 'userNameProgressBar'");
    target.userNameProgressBar = finder.castView(view, R.id.signup_username_loading_indicator, "field 'userNameProgressBar'");
    view = finder.findRequiredView(source, R.id.signup_username_error, "field 'userNameError'");
    target.userNameError = finder.castView(view, R.id.signup_username_error, "field 'userNameError'");
    view = finder.findRequiredView(source, R.id.signup_password_valid, "field 'passwordValidator'");
    target.passwordValidator = finder.castView(view, R.id.signup_password_valid, "field 'passwordValidator'");
    view = finder.findRequiredView(source, R.id.signup_password, "field 'passwordEditText', method 'editTextEditorAction', method 'focusChangePasswordEditText', and method 'passwordTextChanged'");
    target.passwordEditText = finder.castView(view, R.id.signup_password, "field 'passwordEditText'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        // Shares editTextEditorAction with the username field; the handler checks only the action
        // id, not which field sent it.
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.editTextEditorAction(p1, p2);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View p0, boolean p1) {
          target.focusChangePasswordEditText(p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void afterTextChanged(Editable p0) {
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          // Same pattern as the username watcher, routed to passwordTextChanged.
          target.passwordTextChanged(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.signup_password_loading_indicator, "field 'passwordProgressBar'");
    target.passwordProgressBar = finder.castView(view, R.id.signup_password_loading_indicator, "field 'passwordProgressBar'");
    view = finder.findRequiredView(source, R.id.signup_password_error, "field 'passwordError'");
    target.passwordError = finder.castView(view, R.id.signup_password_error, "field 'passwordError'");
    // This view is needed only for its click listener, so no field is stored for it.
    view = finder.findRequiredView(source, R.id.sign_up_login_info_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    // A second close view routes to the same close method.
    view = finder.findRequiredView(source, R.id.sign_up_login_info_close_2, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Nulling mainLayout matters beyond cleanup, because the fragment treats a null mainLayout as
   * its view having been destroyed.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.signUpNextButton = null;
    target.userNameValidator = null;
    target.userNameEditText = null;
    target.userNameProgressBar = null;
    target.userNameError = null;
    target.passwordValidator = null;
    target.passwordEditText = null;
    target.passwordProgressBar = null;
    target.passwordError = null;
  }
}
