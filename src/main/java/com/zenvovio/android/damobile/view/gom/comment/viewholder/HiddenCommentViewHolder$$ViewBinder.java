/*
 * Adds one field to the base comment binder. bind lets the base fill the shared views first and
 * then looks up and casts the hidden-comment text view. unbind clears the shared fields through
 * super and then clears this field.
 */
package com.zenvovio.android.damobile.view.gom.comment.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class HiddenCommentViewHolder$$ViewBinder<T extends HiddenCommentViewHolder> extends CommentViewHolderBase$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.comment_hidden, "field 'commentHidden'");
    target.commentHidden = finder.castView(view, R.id.comment_hidden, "field 'commentHidden'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.commentHidden = null;
  }
}
