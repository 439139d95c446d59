/*
 * Kinds of comment, grouped by where the comment is posted: deviation, profile or status.
 */
package com.zenvovio.android.damobile.util;

public enum CommentType {
  DEVIATION_COMMENT, PROFILE_COMMENT, STATUS_COMMENT;
}
