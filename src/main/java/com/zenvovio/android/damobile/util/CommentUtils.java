/*
 * Decides comment permissions against UserUtils.currentUsername: a user owns a comment if they
 * wrote it or own its entity, and deletion also needs a non-null hidden value and zero replies.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.sdk.api.model.DVNTComment;

public class CommentUtils {

    public static boolean canDeleteComment(DVNTComment comment, String entityOwnerUsername) {
        return (comment.getHidden() != null) && (comment.getRepliesCount() == 0) && isCommentOwner(comment, entityOwnerUsername);
    }

    public static boolean isCommentOwner(DVNTComment comment, String entityOwnerUsername) {
        return UserUtils.currentUsername.equals(comment.getUser().getUserName()) ||
                UserUtils.currentUsername.equals(entityOwnerUsername);
    }
}
