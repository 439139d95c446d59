/*
 * Holds the gallery API path prefix as a private string constant.
 */
package com.zenvovio.android.ktsdk.services.gallery;

public final class DVNTGalleryServiceKt {
   private static final String PREFIX = "/api/v1/oauth2/gallery";
}
