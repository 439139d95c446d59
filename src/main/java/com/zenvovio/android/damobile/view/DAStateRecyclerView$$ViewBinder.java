/*
 * Binds the two required child views of DAStateRecyclerView by their resource ids, casting each
 * into the target's recyclerView and refreshLayout fields. unbind sets both fields back to null.
 * findRequiredView reports the quoted field description when a view is missing.
 */
package com.zenvovio.android.damobile.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class DAStateRecyclerView$$ViewBinder<T extends com.zenvovio.android.damobile.view.DAStateRecyclerView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689640, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131689640, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131689639, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131689639, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
