package com.zenvovio.android.damobile.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the recovery form's fields and its cancel and recover handlers. A missing required view
 * throws, and the quoted text names the affected field or method.
 */
public class LoginRecoverPasswordLayout$$ViewBinder<T extends LoginRecoverPasswordLayout> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.recoverTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689973, "field 'recoverTitle'"), 2131689973, "field 'recoverTitle'");
    target.validator = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689974, "field 'validator'"), 2131689974, "field 'validator'");
    View view = (View) finder.findRequiredView(source, 2131689975, "field 'recoverText' and method 'focusChangeEditText'");
    target.recoverText = (EditTextWithClearFocus) finder.castView(view, 2131689975, "field 'recoverText'");
    view.setOnFocusChangeListener(new LoginRecoverPasswordLayout$$ViewBinder$1(this, target));
    target.message = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689981, "field 'message'"), 2131689981, "field 'message'");
    target.loading = (ProgressBar) finder.castView((View) finder.findRequiredView(source, 2131689980, "field 'loading'"), 2131689980, "field 'loading'");
    target.recoverButtonText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689979, "field 'recoverButtonText'"), 2131689979, "field 'recoverButtonText'");
    // The cancel and recover buttons have no fields, so each is looked up only to attach its
    // handler.
    view = (View) finder.findRequiredView(source, 2131689976, "method 'onCancel'");
    view.setOnClickListener(new LoginRecoverPasswordLayout$$ViewBinder$2(this, target));
    view = (View) finder.findRequiredView(source, 2131689978, "method 'onRecover'");
    view.setOnClickListener(new LoginRecoverPasswordLayout$$ViewBinder$3(this, target));
  }
  
  @Override
  public void unbind(T target) {
    target.recoverTitle = null;
    target.validator = null;
    target.recoverText = null;
    target.message = null;
    target.loading = null;
    target.recoverButtonText = null;
  }
}
