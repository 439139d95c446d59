/*
 * Keeps OAuth strings in the private SharedPreferences file "Oauth". clearStoredTokenAndCookies
 * wipes that same file together with every WebView cookie. loadString and saveString tolerate a
 * null context by returning null or doing nothing.
 */
package com.zenvovio.android.ktsdk.auth

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

/**
 * Stores OAuth values in the SharedPreferences and clears stored tokens and WebView cookies.
 */
object DVNTOAuthPreferencesManager  {

    fun clearStoredTokenAndCookies(context: Context) {
        // remove all WebView cookies

        if (Build.VERSION.SDK_INT >= 22) {
            // On API 22 and above, removal is asynchronous with no callback, and flush then
            // persists the emptied cookie store.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            // Older releases need the sync manager created before the deprecated removeAllCookie
            // call.
            CookieSyncManager.createInstance(context)
            CookieManager.getInstance().removeAllCookie()
        }

        // commit clears every saved key synchronously in the same "Oauth" file that loadString and
        // saveString use.
        context.getSharedPreferences("Oauth", Context.MODE_PRIVATE).edit().clear().commit()

    }


    private fun getSharedPreferences(context: Context?): SharedPreferences? {
        if (context != null) {
            return context.getSharedPreferences("Oauth", Context.MODE_PRIVATE)
        }
        return null
    }

    fun loadString(context: Context?, key: String?): String? {
        val preferences = getSharedPreferences(context)
        preferences?.let {
            return it.getString(key, null)
        }
        return null
    }

    fun saveString(context: Context?, key: String?, value: String?) {
        val preferences = getSharedPreferences(context)
        preferences?.let {
            // A null value makes putString drop the key, and commit writes synchronously before
            // returning.
            it.edit()?.putString(key, value)?.commit()
        }
    }

}
