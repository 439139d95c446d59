/*
 * Adds the author, date, content, avatar, container and highlight views to the base comment
 * binding. The base part runs first through super, then each extra id is looked up in the same
 * source. unbind reverses the work: base fields first, then these seven.
 */
package com.zenvovio.android.damobile.view.gom.comment.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class RegularCommentViewHolder$$ViewBinder<T extends RegularCommentViewHolder> extends CommentViewHolderBase$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.comment_author_avatar, "field 'commentAuthorAvatar'");
    target.commentAuthorAvatar = finder.castView(view, R.id.comment_author_avatar, "field 'commentAuthorAvatar'");
    view = finder.findRequiredView(source, R.id.comment_author, "field 'commentAuthor'");
    target.commentAuthor = finder.castView(view, R.id.comment_author, "field 'commentAuthor'");
    view = finder.findRequiredView(source, R.id.comment_date, "field 'commentDate'");
    target.commentDate = finder.castView(view, R.id.comment_date, "field 'commentDate'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.comment_content, "field 'commentContent'");
    // This field uses the generic layout id, so the item layout must give that id to a view that
    // can be cast to the field's RelativeLayout type.
    view = finder.findRequiredView(source, R.id.layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    target.commentContainer = finder.castView(view, R.id.comment_container, "field 'commentContainer'");
    view = finder.findRequiredView(source, R.id.comment_highlight, "field 'commentHighlight'");
    // The highlight field is a plain View, so the found view is assigned directly and needs no
    // castView type check.
    target.commentHighlight = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.commentAuthorAvatar = null;
    target.commentAuthor = null;
    target.commentDate = null;
    target.commentContent = null;
    target.commentLayout = null;
    target.commentContainer = null;
    target.commentHighlight = null;
  }
}
