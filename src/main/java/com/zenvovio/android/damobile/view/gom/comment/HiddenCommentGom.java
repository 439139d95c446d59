/*
 * Renders a comment whose hidden field is set. It inflates the hidden-comment layout, runs the
 * shared reply and load-more binding from CommentGom, then fills the hidden label with a localized
 * message chosen from the hidden reason string.
 */
package com.zenvovio.android.damobile.view.gom.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.comment.viewholder.HiddenCommentViewHolder;

public class HiddenCommentGom extends CommentGom<HiddenCommentViewHolder> {
    @Override
    public HiddenCommentViewHolder createViewHolder(Context context, ViewGroup parent) {
        return createHiddenViewHolder(context, parent);
    }

    @Override
    public GomType getType() {
        // The constant under which GomFactory caches this instance.
        return GomType.COMMENT_HIDDEN;
    }


    // -----------------------------------------------------------------

    public HiddenCommentViewHolder createHiddenViewHolder(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false, so the list attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.view_comment_hidden, parent, false);
        return new HiddenCommentViewHolder(v);
    }

    @Override
    public void bindViewHolder(Context context, CommentItem item, HiddenCommentViewHolder holder) {
        // HiddenCommentGom extends CommentGom
        super.bindViewHolder(context, item, holder);

        // START HiddenCommentGom functionality
        String commentHiddenReason = item.getComment().getHidden();
        // Unmatched reasons leave the text of commentHidden empty. The null check keeps the
        // string switch from throwing.
        holder.commentHidden.setText("");
        if (commentHiddenReason != null) {
            // GomFactory routes any non-null hidden value here, so only the three known reasons
            // get a message; for example "hidden_by_owner" shows the comment_hidden_by_owner
            // string.
            switch (commentHiddenReason) {
                case "hidden_by_admin":
                    holder.commentHidden.setText(context.getString(R.string.comment_hidden_by_admin));
                    break;
                case "hidden_by_commenter":
                    holder.commentHidden.setText(context.getString(R.string.comment_hidden_by_commenter));
                    break;
                case "hidden_by_owner":
                    holder.commentHidden.setText(context.getString(R.string.comment_hidden_by_owner));
                    break;
            }
        }
        // END HiddenCommentGom functionality
    }
}
