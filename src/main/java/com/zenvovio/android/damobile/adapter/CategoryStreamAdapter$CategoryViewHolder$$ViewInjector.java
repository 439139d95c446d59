/*
 * Fills the four view fields of a CategoryViewHolder by finding each required view by id inside
 * source and casting it to the field's type. The description passed with each lookup names the
 * field in the error ButterKnife raises when that view is missing. reset nulls the same four
 * fields.
 */
package com.zenvovio.android.damobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class CategoryStreamAdapter$CategoryViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryStreamAdapter.CategoryViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.category_item_layout, "field 'categoryLayout'");
    target.categoryLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.category_button, "field 'selectButton'");
    target.selectButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.category_loading, "field 'loader'");
    target.loader = (ProgressBar) view;
  }

  /**
   * Releases the holder's view references.
   */
  public static void reset(CategoryStreamAdapter.CategoryViewHolder target) {
    target.name = null;
    target.categoryLayout = null;
    target.selectButton = null;
    target.loader = null;
  }
}
