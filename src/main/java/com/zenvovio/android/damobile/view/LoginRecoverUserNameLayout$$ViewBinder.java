package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife;

public class LoginRecoverUserNameLayout$$ViewBinder<T extends LoginRecoverUserNameLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView throws if the layout lacks the view, and names the field in its
    // message.
    target.recoverTitle = finder.castView(finder.findRequiredView(source, 2131689973, "field 'recoverTitle'"), 2131689973, "field 'recoverTitle'");
    target.validator = finder.castView(finder.findRequiredView(source, 2131689974, "field 'validator'"), 2131689974, "field 'validator'");
    // One View variable is reused for the views that need a listener, either alongside a field or
    // instead of one.
    View view;
    view = finder.findRequiredView(source, 2131689975, "field 'recoverText' and method 'focusChangeEditText'");
    target.recoverText = finder.castView(view, 2131689975, "field 'recoverText'");
    ((View) view).setOnFocusChangeListener(new LoginRecoverUserNameLayout$$ViewBinder$1(this, target));
    target.message = finder.castView(finder.findRequiredView(source, 2131689981, "field 'message'"), 2131689981, "field 'message'");
    target.loading = finder.castView(finder.findRequiredView(source, 2131689980, "field 'loading'"), 2131689980, "field 'loading'");
    target.recoverButtonText = finder.castView(finder.findRequiredView(source, 2131689979, "field 'recoverButtonText'"), 2131689979, "field 'recoverButtonText'");
    // The cancel and recover buttons only get click listeners. No field keeps a reference to them.
    view = finder.findRequiredView(source, 2131689976, "method 'onCancel'");
    ((View) view).setOnClickListener(new LoginRecoverUserNameLayout$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, 2131689978, "method 'onRecover'");
    ((View) view).setOnClickListener(new LoginRecoverUserNameLayout$$ViewBinder$3(this, target));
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
