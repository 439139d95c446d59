/*
 * Connects a LoginRecoverPasswordLayout to its views. bind finds each required view by numeric id,
 * casts it into the matching field, and attaches listeners that forward focus on the text field
 * and clicks on the cancel and recover buttons; unbind nulls the six fields. The two buttons are
 * looked up only to attach listeners and are never stored on the target.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class LoginRecoverPasswordLayout$$ViewBinder<T extends LoginRecoverPasswordLayout> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.recoverTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689973, "field 'recoverTitle'"), 2131689973, "field 'recoverTitle'");
    target.validator = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689974, "field 'validator'"), 2131689974, "field 'validator'");
    // recoverText needs both a field and a focus listener, so the found view is kept in a local.
    View view = (View) finder.findRequiredView(source, 2131689975, "field 'recoverText' and method 'focusChangeEditText'");
    target.recoverText = (EditTextWithClearFocus) finder.castView(view, 2131689975, "field 'recoverText'");
    view.setOnFocusChangeListener(new FocusChangeEditTextListener(this, target));
    target.message = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689981, "field 'message'"), 2131689981, "field 'message'");
    target.loading = (ProgressBar) finder.castView((View) finder.findRequiredView(source, 2131689980, "field 'loading'"), 2131689980, "field 'loading'");
    target.recoverButtonText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689979, "field 'recoverButtonText'"), 2131689979, "field 'recoverButtonText'");
    // These lookups serve methods only, so the view gets a click listener and no field.
    view = (View) finder.findRequiredView(source, 2131689976, "method 'onCancel'");
    view.setOnClickListener(new OnCancelListener(this, target));
    view = (View) finder.findRequiredView(source, 2131689978, "method 'onRecover'");
    view.setOnClickListener(new OnRecoverListener(this, target));
  }
  
  /**
   * Only fields are cleared; RecoverPasswordListener checks these same fields for null before
   * updating them after a request returns.
   */
  @Override
  public void unbind(T target) {
    target.recoverTitle = null;
    target.validator = null;
    target.recoverText = null;
    target.message = null;
    target.loading = null;
    target.recoverButtonText = null;
  }

  /**
   * Passes only hasFocus on to focusChangeEditText; the view argument is ignored.
   */
  static class FocusChangeEditTextListener implements View.OnFocusChangeListener {
    final LoginRecoverPasswordLayout$$ViewBinder binder;
    final LoginRecoverPasswordLayout target;

    FocusChangeEditTextListener(LoginRecoverPasswordLayout$$ViewBinder binder, LoginRecoverPasswordLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      this.target.focusChangeEditText(hasFocus);
    }
  }

  /**
   * Debounced, so a quick double tap on cancel calls onCancel once.
   */
  static class OnCancelListener extends DebouncingOnClickListener {
    final LoginRecoverPasswordLayout$$ViewBinder binder;
    final LoginRecoverPasswordLayout target;

    OnCancelListener(LoginRecoverPasswordLayout$$ViewBinder binder, LoginRecoverPasswordLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onCancel();
    }
  }

  /**
   * Debounced, so a quick double tap on recover starts one request.
   */
  static class OnRecoverListener extends DebouncingOnClickListener {
    final LoginRecoverPasswordLayout$$ViewBinder binder;
    final LoginRecoverPasswordLayout target;

    OnRecoverListener(LoginRecoverPasswordLayout$$ViewBinder binder, LoginRecoverPasswordLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onRecover();
    }
  }
}
