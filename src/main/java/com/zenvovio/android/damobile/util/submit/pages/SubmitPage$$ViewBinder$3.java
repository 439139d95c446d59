package com.zenvovio.android.damobile.util.submit.pages;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards body edits to onTextChanged. SubmitTextPage adds a second watcher on this same field.
 */
class SubmitPage$$ViewBinder$3 implements TextWatcher {
  final SubmitPage$$ViewBinder binder;

  final SubmitPage target;

  SubmitPage$$ViewBinder$3(SubmitPage$$ViewBinder binder, SubmitPage target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
    target.onTextChanged(text);
  }

  @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable editable) {
  }
}
