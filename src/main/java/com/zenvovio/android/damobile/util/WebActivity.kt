/*
 * Shows the page from the "url" intent extra in a full-screen WebView with JavaScript and DOM
 * storage turned on. After each page finishes loading, a script rewires the first element with
 * class moderation-form-buttons-cancel to call onClicked on the bridge registered as "Android",
 * which finishes the activity, so that button closes the screen.
 */
package com.zenvovio.android.damobile.util

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

class WebActivity : Activity() {

    private fun injectScript(view: WebView) {
        val js = """
            javascript:(function f() {
                var btn = document.getElementsByClassName("moderation-form-buttons-cancel")[0];
                btn.setAttribute("onclick", "Android.onClicked()");
                btn.removeAttribute("data-sigil");
            })()"""
        view.loadUrl(js)
    }

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without extras, the activity finishes and returns before building any views.
        val extras = intent?.extras ?: run {
            finish()
            return
        }
        val url = extras.getString("url") ?: ""
        val layout = LinearLayout(this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        val mWebView = WebView(this)
        mWebView.layoutParams = params
        layout.addView(mWebView)
        setContentView(layout, params)

        mWebView.settings.domStorageEnabled = true
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                injectScript(view)
            }
        }
        mWebView.webChromeClient = ChromeClient()
        mWebView.addJavascriptInterface(object {
            @JavascriptInterface fun onClicked() {
                // Reached from page script through the "Android" bridge.
                this@WebActivity.finish()
            }
        }, "Android")
        mWebView.loadUrl(url)
    }

    class ChromeClient : WebChromeClient()
}
