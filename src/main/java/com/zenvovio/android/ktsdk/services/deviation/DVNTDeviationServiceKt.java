/*
 * Holds the deviation API path prefix as a private string constant.
 */
package com.zenvovio.android.ktsdk.services.deviation;

public final class DVNTDeviationServiceKt {
   private static final String PREFIX = "/api/v1/oauth2/deviation";
}
