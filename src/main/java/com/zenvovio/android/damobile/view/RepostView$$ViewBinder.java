/*
 * Connects a RepostView to its child views and disconnects it again. bind looks up each of the
 * seven fields by numeric id in source through the Finder's findRequiredView, which takes the
 * quoted field name as its description. It then casts the view with the same id and description
 * and stores it on target. unbind sets the same seven fields back to null, so bind must run before
 * any field is used, and unbind drops the references afterwards.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RepostView$$ViewBinder<T extends RepostView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690051, "field 'title'");
    target.title = finder.castView(view, 2131690051, "field 'title'");
    view = finder.findRequiredView(source, 2131690052, "field 'authorIcon'");
    target.authorIcon = finder.castView(view, 2131690052, "field 'authorIcon'");
    view = finder.findRequiredView(source, 2131690053, "field 'authorName'");
    target.authorName = finder.castView(view, 2131690053, "field 'authorName'");
    view = finder.findRequiredView(source, 2131690056, "field 'repostedImage'");
    target.repostedImage = finder.castView(view, 2131690056, "field 'repostedImage'");
    view = finder.findRequiredView(source, 2131690057, "field 'repostedImageUnavailable'");
    target.repostedImageUnavailable = finder.castView(view, 2131690057, "field 'repostedImageUnavailable'");
    view = finder.findRequiredView(source, 2131690055, "field 'repostedText'");
    target.repostedText = finder.castView(view, 2131690055, "field 'repostedText'");
    view = finder.findRequiredView(source, 2131690054, "field 'closeButton'");
    target.closeButton = finder.castView(view, 2131690054, "field 'closeButton'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.authorIcon = null;
    target.authorName = null;
    target.repostedImage = null;
    target.repostedImageUnavailable = null;
    target.repostedText = null;
    target.closeButton = null;
  }
}
