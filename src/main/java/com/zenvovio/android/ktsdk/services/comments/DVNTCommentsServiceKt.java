/*
 * Holds the comments API path prefix as a private string constant.
 */
package com.zenvovio.android.ktsdk.services.comments;

public final class DVNTCommentsServiceKt {
   private static final String PREFIX = "/api/v1/oauth2/comments";
}
