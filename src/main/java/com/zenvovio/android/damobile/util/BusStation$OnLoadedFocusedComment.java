/*
 * Holds one DVNTComment passed at construction and returns that same reference from getComment.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.sdk.api.model.DVNTComment;

public class BusStation$OnLoadedFocusedComment {

    private DVNTComment comment;

    public BusStation$OnLoadedFocusedComment(DVNTComment comment) {
        this.comment = comment;
    }

    public DVNTComment getComment() {
        return comment;
    }
}
