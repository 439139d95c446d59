/*
 * Binds the six view fields of FullTorpedoFragment from its inflated layout, after the parent
 * binder has bound the fields it owns, and unbind sets them back to null. Each field is found with
 * findRequiredView and then cast to the field's type with castView. The quoted field text is
 * passed along to name the field if the view is missing.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.zenvovio.android.damobile.R;

// Generated code from Butter Knife. Do not modify!
public class FullTorpedoFragment$$ViewBinder<T extends FullTorpedoFragment> extends HomeBaseFragment$$ViewBinder<T> {
  /**
   * The target's fields are usable only after this returns, and only until unbind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calls the parent binder first so the inherited HomeBaseFragment fields are bound before the
    // fields declared here.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.torpedo_layout, "field 'torpedoLayout'");
    target.torpedoLayout = finder.castView(view, R.id.torpedo_layout, "field 'torpedoLayout'");
    view = finder.findRequiredView(source, R.id.torpedo_rv, "field 'torpedoRecyclerView'");
    target.torpedoRecyclerView = finder.castView(view, R.id.torpedo_rv, "field 'torpedoRecyclerView'");
    view = finder.findRequiredView(source, R.id.torpedo_header_ll, "field 'header'");
    target.header = finder.castView(view, R.id.torpedo_header_ll, "field 'header'");
    view = finder.findRequiredView(source, R.id.torpedo_header_image, "field 'headerImage'");
    target.headerImage = finder.castView(view, R.id.torpedo_header_image, "field 'headerImage'");
    view = finder.findRequiredView(source, R.id.torpedo_header_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.torpedo_header_title, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.torpedo_header_author, "field 'headerAuthor'");
    target.headerAuthor = finder.castView(view, R.id.torpedo_header_author, "field 'headerAuthor'");
  }

  /**
   * The parent binder is also called here, so inherited fields are cleared along with the six
   * below.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.torpedoLayout = null;
    target.torpedoRecyclerView = null;
    target.header = null;
    target.headerImage = null;
    target.headerTitle = null;
    target.headerAuthor = null;
  }
}
