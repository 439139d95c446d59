/*
 * Fills LoadMoreButton's pb and btn fields from the views with those ids in source, failing with
 * the field name if one is missing or of the wrong type; unbind nulls both.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;

public class LoadMoreButton$$ViewBinder<T extends LoadMoreButton> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
  }

  @Override
  public void unbind(T target) {
    target.pb = null;
    target.btn = null;
  }
}
