/*
 * Fills the four view fields of a category row's holder. bind looks up each view by id in the
 * source and casts it to its field's type. unbind sets the same four fields back to null, so the
 * holder stops referring to the views.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;

/**
 * Binds CategoryAdapter.CategoryViewHolder's @Bind fields to the views of list_item_category.
 */
public class CategoryAdapter$CategoryViewHolder$$ViewBinder<T extends CategoryAdapter.CategoryViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // The quoted field name is what ButterKnife reports when the id cannot be found in the source,
    // because these lookups are required.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
    target.categoryLayout = finder.castView(view, R.id.category_layout, "field 'categoryLayout'");
    view = finder.findRequiredView(source, R.id.has_subitems_icon, "field 'hasSubItemsIcon'");
    target.hasSubItemsIcon = finder.castView(view, R.id.has_subitems_icon, "field 'hasSubItemsIcon'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  /**
   * This must clear exactly the fields bind filled, in this case all four.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.categoryLayout = null;
    target.hasSubItemsIcon = null;
    target.loader = null;
  }
}
