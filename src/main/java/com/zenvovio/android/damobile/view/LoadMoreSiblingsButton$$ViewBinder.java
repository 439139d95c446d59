/*
 * Fills LoadMoreSiblingsButton's pb and textView fields from the views with ids pb and tv in
 * source, failing with the field name if either is missing or of the wrong type; unbind nulls
 * both.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;

public class LoadMoreSiblingsButton$$ViewBinder<T extends LoadMoreSiblingsButton> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.tv, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.pb = null;
    target.textView = null;
  }
}
