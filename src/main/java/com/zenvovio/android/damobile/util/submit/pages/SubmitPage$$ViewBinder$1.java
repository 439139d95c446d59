package com.zenvovio.android.damobile.util.submit.pages;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards each title edit to onTitleChanged with the whole current text. start, before and count
 * are ignored.
 */
class SubmitPage$$ViewBinder$1 implements TextWatcher {
  final SubmitPage$$ViewBinder binder;

  final SubmitPage target;

  SubmitPage$$ViewBinder$1(SubmitPage$$ViewBinder binder, SubmitPage target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
    target.onTitleChanged(text);
  }

  @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable editable) {
  }
}
