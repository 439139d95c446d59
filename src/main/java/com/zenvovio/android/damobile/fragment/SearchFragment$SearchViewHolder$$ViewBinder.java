/*
 * Connects a search view holder to its layout. bind looks up the required view with id search_text
 * in the source, casts it and stores it in the holder's search field. unbind sets that field back
 * to null.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.zenvovio.android.damobile.R;

public class SearchFragment$SearchViewHolder$$ViewBinder<T extends SearchFragment$SearchViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_text, "field 'search'");
    target.search = finder.castView(view, R.id.search_text, "field 'search'");
  }

  @Override public void unbind(T target) {
    target.search = null;
  }
}
