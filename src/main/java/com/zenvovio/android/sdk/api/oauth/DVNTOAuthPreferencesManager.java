package com.zenvovio.android.sdk.api.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

/**
 * Keeps the SDK's OAuth values (the session managers' tokens, as JSON) in the app's private
 * preferences, and clears them with the WebView's cookies when a user signs out or graduates anew.
 */
public class DVNTOAuthPreferencesManager {

    static final String PREFERENCES_NAME = "Oauth";

    private SharedPreferences getPreferences(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the context is null or nothing is stored under the key.
     */
    public String loadString(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? null : preferences.getString(key, null);
    }

    /**
     * Returns whether the value was written.
     */
    public boolean saveString(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null && preferences.edit().putString(key, value).commit();
    }

    /**
     * Returns whether the key was removed (true too when it was not there).
     */
    public boolean removeKey(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null && preferences.edit().remove(key).commit();
    }

    /**
     * Removes every stored token and the WebView's cookies, so the next sign-in starts afresh.
     */
    public void clearStoredTokenAndCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();

        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit().clear().commit();
        }
    }
}
