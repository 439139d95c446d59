/*
 * Holds one private string constant, comment.fulltext, in the comments package.
 */
package com.zenvovio.android.ktsdk.services.comments;

public final class DVNTCommentsServiceImplKt {
   private static final String COMMENT_FULLTEXT = "comment.fulltext";
}
