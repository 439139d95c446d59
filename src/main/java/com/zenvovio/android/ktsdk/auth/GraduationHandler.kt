/*
 * Starts an OAuth authorization-code sign-in in a browser, on top of the activity that is
 * currently resumed. At construction the handler registers itself for activity lifecycle
 * callbacks, which keep `currentActivity` pointing at the resumed activity. `graduate` clears the
 * stored token and cookies and builds the authorize URL from the server base URL and the config.
 * It then opens that URL in a Custom Tab from the package chosen by `getCustomTabsPackageName`. If
 * no package qualifies, it starts `DVNTOAuthActivity` with the URL as an extra instead.
 */
package com.zenvovio.android.ktsdk.auth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.zenvovio.android.ktsdk.DVNTApiConfig
import com.zenvovio.android.ktsdk.di.DVNTConfigModuleKt

import java.net.URLEncoder
import java.util.regex.Pattern

import androidx.browser.customtabs.CustomTabsIntent

class GraduationHandler(private val applicationContext: Context, private val config: DVNTApiConfig) : Application.ActivityLifecycleCallbacks  {

    /**
     * Set on resume and cleared on pause or destroy, so it is non-null only while an activity is
     * in the foreground.
     */
    private var currentActivity: Activity?= null

    /**
     * The cast requires the injected context to be the Application itself; any other Context
     * throws ClassCastException when the handler is built.
     */
    init {
        (applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    // Replacements applied after URLEncoder to get percent-encoding for the query values
    private val encodingReplaceMap = mapOf("+" to "%20", "%7E" to "~", "*" to "%2A")

    fun graduate(isLogin: Boolean = true) {
        // With no resumed activity, the call returns before clearing anything or launching
        // anything.
        val activity = this.currentActivity ?: return

        DVNTOAuthPreferencesManager.clearStoredTokenAndCookies(applicationContext)

        val customTabPackage = getCustomTabsPackageName()
        if (customTabPackage != null) {
            // 2 turns the share state off
            val tabsIntent = CustomTabsIntent.Builder().setShareState(2).build()
            tabsIntent.intent.setPackage(customTabPackage)
            // NO_HISTORY keeps the launched tab out of the back stack once the user leaves it.
            tabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NO_ANIMATION
            tabsIntent.launchUrl(activity, Uri.parse(buildAuthorizationURL(isLogin)))
            return
        }

        // This is the fallback when no browser offers a Custom Tabs service; the same URL goes to
        // the in-app activity under the extra key "authorizeURL".
        val authorizeURL = buildAuthorizationURL(isLogin)
        val intent = Intent(activity, DVNTOAuthActivity::class.java)
        intent.putExtra("authorizeURL", authorizeURL)
        currentActivity?.startActivity(intent)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityDestroyed(activity: Activity) {
        if(currentActivity == activity) currentActivity = null
    }
    override fun onActivityPaused(activity: Activity) {
        if(currentActivity == activity) currentActivity = null
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    private fun buildAuthorizationURL(isLogin: Boolean): String {
        // The path is appended directly to `serverBaseUrl()`, so that value must end with a slash.
        val urlPattern = DVNTConfigModuleKt.serverBaseUrl() + "oauth2/authorize?response_type=code&client_id=%s&redirect_uri=%s&scope=%s"

        // The clientId goes in as is, and only the redirect URI and scope are encoded; for
        // example, scope "user browse" becomes scope=user%20browse.
        return String.format(
            urlPattern,
            this.config.clientId,
            encodeValue("oauth://deviantart"),
            encodeValue(this.config.scope)
        ) +  (if (isLogin) "&view=login" else "")
    }

    /**
     * Returns null only when URLEncoder throws.
     */
    private fun encodeValue(value: String): String? {
        var encoded: String

        try {
            encoded = URLEncoder.encode(value, "UTF-8")
        } catch (e: Exception) {
            return null
        }

        // URLEncoder writes a space as "+", keeps "*" and escapes "~", and these replacements turn
        // that into strict percent-encoding; for example, "a b*~" becomes "a+b*%7E" and then
        // "a%20b%2A~".
        for((toReplace, replacement) in this.encodingReplaceMap) {
            encoded = encode(encoded, toReplace, replacement)
        }

        return encoded
    }

    private fun encode(s: String, find: String, replace: String): String {
        // Pattern.quote makes "+" and "*" match literally rather than act as regex operators.
        return s.replace(Pattern.quote(find).toRegex(), replace)
    }

    // Prefers the default browser when it supports Custom Tabs; Firefox is skipped
    private fun getCustomTabsPackageName(): String?{
        val pm = applicationContext.packageManager
        // This is a bare http URI, used only to ask which apps handle browsable web links.
        val intent = Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null))

        val defaultHandlerInfo = pm.resolveActivity(intent, 0)

        var defaultHandler: String? = null
        if (defaultHandlerInfo != null) {
            defaultHandler = defaultHandlerInfo.activityInfo?.packageName
        }

        // On API 23 and up, MATCH_ALL lists every browser, not only those marked as default
        // handlers.
        val resolvedActivityList = pm.queryIntentActivities(intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PackageManager.MATCH_ALL else 0)
        val packagesSupportingCustomTabs = ArrayList<ResolveInfo>()
        for (info in resolvedActivityList) {
            val customTabServiceIntent = Intent()
            customTabServiceIntent.setAction("android.support.customtabs.action.CustomTabsService")
            customTabServiceIntent.setPackage(info!!.activityInfo.packageName)
            // A browser qualifies when it exposes a Custom Tabs service and its package name does
            // not contain the excluded substring.
            if (!info!!.activityInfo.packageName.contains("firefox") && pm.resolveService(customTabServiceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }

        val supportedPackages = packagesSupportingCustomTabs.map {
            it.activityInfo.packageName
        }

        // The default browser wins if it qualifies; otherwise the first qualifying package in
        // query order is used, and null sends `graduate` to the in-app activity.
        if (defaultHandler?.isNotEmpty() == true && supportedPackages.contains(defaultHandler)) {
            return defaultHandler
        }

        return supportedPackages.getOrNull(0)
    }
}
