/*
 * Carries one CommentsLayout.CommentContextState, set in the constructor and exposed read-only
 * through its getter; a null argument is stored and returned unchanged.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.view.CommentsLayout;

public class BusStation$OnChangedCommentContext {

    private CommentsLayout.CommentContextState commentContextState;

    public BusStation$OnChangedCommentContext(CommentsLayout.CommentContextState commentContextState) {
        this.commentContextState = commentContextState;
    }

    public CommentsLayout.CommentContextState getCommentContextState() {
        return commentContextState;
    }
}
