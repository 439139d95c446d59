/*
 * Holds the collections API path prefix as a private string constant.
 */
package com.zenvovio.android.ktsdk.services.collections;

public final class DVNTCollectionsServiceKt {
   private static final String PREFIX = "/api/v1/oauth2/collections";
}
