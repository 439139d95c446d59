/*
 * Extends the base binding for text pages. After the base fields and listeners are set, it binds
 * the extra photo and adds a second watcher on the body field that forwards edits to
 * onTextContentChanged. Both lookups here are required, so a text layout without these ids makes
 * binding throw. unbind clears the base fields first, then the photo.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.zenvovio.android.damobile.R;

public class SubmitTextPage$$ViewBinder<T extends SubmitTextPage> extends SubmitPage$$ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // The body field now has two watchers, called in the order added: first the base one storing
    // the text in Submission, then this one writing it to a file.
    target.submitExtraPhoto = finder.castView(finder.findRequiredView(source, R.id.submit_extra_photo, "field 'submitExtraPhoto'"), R.id.submit_extra_photo, "field 'submitExtraPhoto'");
    ((TextView) finder.findRequiredView(source, R.id.submit_text, "method 'onTextContentChanged'")).addTextChangedListener(new OnTextContentChangedListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.submitExtraPhoto = null;
  }

  static class OnTextContentChangedListener implements TextWatcher {
    final SubmitTextPage$$ViewBinder binder;

    final SubmitTextPage target;

    OnTextContentChangedListener(SubmitTextPage$$ViewBinder binder, SubmitTextPage target) {
      this.binder = binder;
      this.target = target;
    }

    /**
     * Receives the whole current text on every edit, as the base watchers do.
     */
    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
      target.onTextContentChanged(text);
    }

    @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  }
}
