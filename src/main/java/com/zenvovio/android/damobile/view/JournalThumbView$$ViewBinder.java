/*
 * Fills JournalThumbView's title and preview fields from the views with those ids in source,
 * failing with the named field if either is missing or not castable to its type; unbind nulls
 * both.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;

public class JournalThumbView$$ViewBinder<T extends JournalThumbView> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.preview = null;
  }
}
