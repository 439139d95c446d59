/*
 * Holds the private /api/v1/oauth2 prefix that every DVNTUtilService path begins with.
 */
package com.zenvovio.android.ktsdk.services.common;

public final class DVNTUtilServiceKt {
   private static final String PREFIX = "/api/v1/oauth2";
}
