/*
 * Sets up the reply-count, collapse and load-more parts of a comment row that regular and hidden
 * comments share. It also stores the current user name and indent threshold that RegularCommentGom
 * reads while binding.
 */
package com.zenvovio.android.damobile.view.gom.comment;

import android.content.Context;
import android.view.View;

import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.damobile.view.gom.Gom;
import com.zenvovio.android.damobile.view.gom.comment.viewholder.CommentViewHolderBase;

public abstract class CommentGom<VIEW_HOLDER extends CommentViewHolderBase> implements Gom<CommentItem, VIEW_HOLDER> {

    @Override
    public void bindViewHolder(Context context, CommentItem item, VIEW_HOLDER holder) {
        holder.loader.setVisibility(View.GONE);
        // With replies, a read comment shows the collapse tag and an unread one shows the reply
        // count; each branch hides the other tag so a reused holder never shows both.
        if (item.getRepliesCount() > 0) {
            if (item.isRead()) {
                holder.commentRepliesTag.setVisibility(View.GONE);
                holder.commentCollapseTag.setVisibility(View.VISIBLE);
            } else {
                holder.commentCollapseTag.setVisibility(View.GONE);
                holder.commentRepliesTag.setText(item.getRepliesCount().toString());
                holder.commentRepliesTag.setVisibility(View.VISIBLE);
            }
            holder.commentRightCol.setVisibility(View.VISIBLE);
        } else {
            holder.commentRightCol.setVisibility(View.GONE);
        }

        holder.commentLoadMoreButton.setVisibility(View.GONE);
        // The load-more button appears only for a top-level comment whose sub-thread is expanded.
        if (item.isSubThreadExpanded() && item.getTopLevel()) {
            holder.commentLoadMoreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because GomFactory hands out one cached instance, this name and the indent threshold apply
     * to every comment bound through it.
     */
    private String currentUserName;

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    private int indentThreshold;

    public int getIndentThreshold() {
        return indentThreshold;
    }

    public void setIndentThreshold(int indentThreshold) {
        this.indentThreshold = indentThreshold;
    }
}
