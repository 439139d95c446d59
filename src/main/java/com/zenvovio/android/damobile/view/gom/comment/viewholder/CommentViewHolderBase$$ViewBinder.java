/*
 * Binds and releases the view fields shared by comment rows. bind looks up each required child of
 * the source by its id and casts it into the matching field of the target; unbind sets the same
 * seven fields back to null. The hidden and regular comment binders call these methods first and
 * then handle their own extra fields.
 */
package com.zenvovio.android.damobile.view.gom.comment.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class CommentViewHolderBase$$ViewBinder<T extends CommentViewHolderBase> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the source, so
    // the bound layout must contain every id used here. castView then checks that the found view
    // fits the type of the field.
    view = finder.findRequiredView(source, R.id.load_more_siblings_top, "field 'loadMoreSiblingsTop'");
    target.loadMoreSiblingsTop = finder.castView(view, R.id.load_more_siblings_top, "field 'loadMoreSiblingsTop'");
    view = finder.findRequiredView(source, R.id.load_more_siblings_bottom, "field 'loadMoreSiblingsBottom'");
    target.loadMoreSiblingsBottom = finder.castView(view, R.id.load_more_siblings_bottom, "field 'loadMoreSiblingsBottom'");
    view = finder.findRequiredView(source, R.id.comment_right_col, "field 'commentRightCol'");
    target.commentRightCol = finder.castView(view, R.id.comment_right_col, "field 'commentRightCol'");
    view = finder.findRequiredView(source, R.id.comment_replies_tag, "field 'commentRepliesTag'");
    target.commentRepliesTag = finder.castView(view, R.id.comment_replies_tag, "field 'commentRepliesTag'");
    view = finder.findRequiredView(source, R.id.comment_collapse_tag, "field 'commentCollapseTag'");
    target.commentCollapseTag = finder.castView(view, R.id.comment_collapse_tag, "field 'commentCollapseTag'");
    view = finder.findRequiredView(source, R.id.comment_load_more_button, "field 'commentLoadMoreButton'");
    target.commentLoadMoreButton = finder.castView(view, R.id.comment_load_more_button, "field 'commentLoadMoreButton'");
    view = finder.findRequiredView(source, R.id.comment_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.comment_loader, "field 'loader'");
  }

  @Override public void unbind(T target) {
    // Nulling each reference drops the holder's hold on the item views once it is unbound.
    target.loadMoreSiblingsTop = null;
    target.loadMoreSiblingsBottom = null;
    target.commentRightCol = null;
    target.commentRepliesTag = null;
    target.commentCollapseTag = null;
    target.commentLoadMoreButton = null;
    target.loader = null;
  }
}
