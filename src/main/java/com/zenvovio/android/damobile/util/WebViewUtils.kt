package com.zenvovio.android.damobile.util

import android.webkit.WebView

object WebViewUtils {
    /**
     * Shows an HTML fragment in the web view.
     */
    @JvmStatic
    fun loadHtml(webView: WebView, html: String) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
