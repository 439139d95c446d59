package com.zenvovio.android.damobile.util.submit.pages;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.zenvovio.android.damobile.R;

public class SubmitTextPage$$ViewBinder<T extends SubmitTextPage> extends SubmitPage$$ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    // Super binds first, so the body watcher runs before the file watcher on every change.
    super.bind(finder, target, source);

    // Required here, so every text page layout must have the extra photo and the text field.
    target.submitExtraPhoto = finder.castView(finder.findRequiredView(source, R.id.submit_extra_photo, "field 'submitExtraPhoto'"), R.id.submit_extra_photo, "field 'submitExtraPhoto'");
    ((TextView) finder.findRequiredView(source, R.id.submit_text, "method 'onTextContentChanged'")).addTextChangedListener(new SubmitTextPage$$ViewBinder$1(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.submitExtraPhoto = null;
  }
}
