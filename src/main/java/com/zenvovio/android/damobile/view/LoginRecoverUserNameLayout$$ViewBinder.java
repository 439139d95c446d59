/*
 * Connects a LoginRecoverUserNameLayout to its inflated child views through ButterKnife. bind
 * looks up each required view by id in source and casts it into the matching target field. It also
 * attaches listeners that forward focus changes on the email field, and clicks on the cancel and
 * recover buttons, to the layout's focusChangeEditText, onCancel and onRecover methods. unbind
 * later clears only the six view fields; the listeners stay attached to their views.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginRecoverUserNameLayout$$ViewBinder<T extends LoginRecoverUserNameLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from source, using the description string to
    // name the field in the message; castView then converts the found view to the field's declared
    // type.
    target.recoverTitle = finder.castView(finder.findRequiredView(source, 2131689973, "field 'recoverTitle'"), 2131689973, "field 'recoverTitle'");
    target.validator = finder.castView(finder.findRequiredView(source, 2131689974, "field 'validator'"), 2131689974, "field 'validator'");
    // One view serves both the recoverText field and its focus listener, so it is held in a local
    // that is reused for the two click-only buttons below.
    View view;
    view = finder.findRequiredView(source, 2131689975, "field 'recoverText' and method 'focusChangeEditText'");
    target.recoverText = finder.castView(view, 2131689975, "field 'recoverText'");
    ((View) view).setOnFocusChangeListener(new FocusChangeEditTextListener(this, target));
    target.message = finder.castView(finder.findRequiredView(source, 2131689981, "field 'message'"), 2131689981, "field 'message'");
    target.loading = finder.castView(finder.findRequiredView(source, 2131689980, "field 'loading'"), 2131689980, "field 'loading'");
    target.recoverButtonText = finder.castView(finder.findRequiredView(source, 2131689979, "field 'recoverButtonText'"), 2131689979, "field 'recoverButtonText'");
    // The cancel and recover buttons get listeners but no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, 2131689976, "method 'onCancel'");
    ((View) view).setOnClickListener(new OnCancelListener(this, target));
    view = finder.findRequiredView(source, 2131689978, "method 'onRecover'");
    ((View) view).setOnClickListener(new OnRecoverListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // After these are nulled, the layout's async callbacks see null views and skip their UI
    // updates.
    target.recoverTitle = null;
    target.validator = null;
    target.recoverText = null;
    target.message = null;
    target.loading = null;
    target.recoverButtonText = null;
  }

  /**
   * Passes on only the focus flag; the view argument is ignored.
   */
  static class FocusChangeEditTextListener implements View.OnFocusChangeListener {
    final LoginRecoverUserNameLayout$$ViewBinder binder;

    final LoginRecoverUserNameLayout target;

    FocusChangeEditTextListener(LoginRecoverUserNameLayout$$ViewBinder binder, LoginRecoverUserNameLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      target.focusChangeEditText(hasFocus);
    }
  }

  /**
   * DebouncingOnClickListener calls doClick and drops a second click that arrives before the first
   * has been released.
   */
  static class OnCancelListener extends DebouncingOnClickListener {
    final LoginRecoverUserNameLayout$$ViewBinder binder;

    final LoginRecoverUserNameLayout target;

    OnCancelListener(LoginRecoverUserNameLayout$$ViewBinder binder, LoginRecoverUserNameLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onCancel();
    }
  }

  /**
   * Same debounced dispatch as OnCancelListener, but it starts the recovery request.
   */
  static class OnRecoverListener extends DebouncingOnClickListener {
    final LoginRecoverUserNameLayout$$ViewBinder binder;

    final LoginRecoverUserNameLayout target;

    OnRecoverListener(LoginRecoverUserNameLayout$$ViewBinder binder, LoginRecoverUserNameLayout target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onRecover();
    }
  }
}
