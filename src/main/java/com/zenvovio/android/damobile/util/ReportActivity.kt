package com.zenvovio.android.damobile.util

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

/**
 * Webview that shows a report form
 */
class ReportActivity : Activity() {
    /**
     * The report URLS contain an extra BACK button that does not work for the app,
     * this script changes the button so that it will close the webview
     */
    private fun injectCancelScript(view: WebView) {
        // Runs after every finished page. Only the first element with the cancel class is changed.
        // Its onclick must call the same name the bridge is registered under, "Android".
        view.loadUrl("""
            javascript:(function f() {
                var btn = document.getElementsByClassName("moderation-form-buttons-cancel")[0];
                btn.setAttribute("onclick", "Android.onClicked()");
                btn.removeAttribute("data-sigil");
            })()""")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Empty webview is useless
        if (intent.extras == null) {
            // Returning right after finish() keeps the activity from building a webview it would
            // never show.
            finish()
            return
        }

        // Get required extras
        val url = intent.extras!!.getString("report_url") ?: ""

        // Setup the webview
        val layout = LinearLayout(this)
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        val view = WebView(this)
        view.layoutParams = params
        layout.addView(view)
        // The same match-parent params go to the root layout so the webview fills the window.
        setContentView(layout, params)

        view.settings.domStorageEnabled = true
        // The report form, the injected cancel script and the "Android" bridge all need
        // JavaScript.
        view.settings.javaScriptEnabled = true

        view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                injectCancelScript(view)
            }
        }
        view.webChromeClient = ReportChromeClient()
        // The bridge object is exposed to page scripts as "Android". onClicked closes the activity
        // in place of the form's back button.
        view.addJavascriptInterface(object {
            @JavascriptInterface
            fun onClicked() {
                finish()
            }
        }, "Android")

        // Start the loading process
        view.loadUrl(url)
    }
}
