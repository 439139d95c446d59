/*
 * Shared string constants for the SDK: an OAuth redirect address, a token key name, user-facing
 * messages for banned and deactivated accounts, an error code, the API path prefix and version,
 * and a preferences file name.
 */
package com.zenvovio.android.ktsdk;

public final class DVNTConstsKt {
   public static final String REDIRECT_URI = "oauth://pixelmoor.example";
   public static final String ACCESS_TOKEN = "access_token";
   public static final String BANNED_ERROR = "The user has been banned from the Pixelmoor network.";
   public static final String DEACTIVATED_ERROR = "The user has deactivated their account on the Pixelmoor network.";
   public static final String FETISH_ERROR_CODE = "69420";
   public static final String VERSION_PREFIX = "/api/v1/oauth2";
   public static final String API_VERSION = "20210526";
   public static final String SYNC_SHARED_PREFERENCES_NAME = "sync_token_prefs";
}
