/*
 * Binds the two view fields of a TorpedoLayout to child views found in the given source, casting
 * each to the field's declared type. Unbind sets both fields back to null so the layout no longer
 * holds those views.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.view.View;

import butterknife.ButterKnife;

public class TorpedoLayout$$ViewBinder<T extends com.zenvovio.android.damobile.util.torpedo.TorpedoLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690077, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131690077, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131690078, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131690078, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
