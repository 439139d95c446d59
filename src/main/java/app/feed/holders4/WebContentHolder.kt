/*
 * Shows a deviation's HTML text content in a WebView that forms the whole item view. Page script
 * can resize that view through a JavaScript bridge. bind loads the body HTML with its own CSS, or
 * with a default rule that fits images to the width. It also stores the deviation id, so binding
 * the same deviation again does not reload the page.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.feed.item.FeedData
import app.feed.items.DeviationFeedItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.WebViewUtils

class WebContentHolder private constructor(private val webView: WebView) :
    FeedViewHolder(webView) {

    private var deviationId: String? = null

    override fun bind(item: FeedData, eventHandler: FeedViewClickListener?, args: Bundle) {
        val deviationItem = item as? DeviationFeedItem ?: return
        val deviationId = deviationItem.deviation.id
        if (this@WebContentHolder.deviationId == deviationId) return
        this@WebContentHolder.deviationId = deviationId

        // Registered before loading so that page script can call AndroidFunction.resize. Each new
        // deviation registers a fresh bridge under that name.
        webView.addJavascriptInterface(ResizeBridge(webView), "AndroidFunction")

        val html = deviationItem.deviation.textContent?.body?.htmlMarkup?.html ?: ""
        val css = deviationItem.deviation.textContent?.body?.htmlMarkup?.css
            ?: "img{display: inline; height: auto; max-width: 100%;}"
        WebViewUtils.loadHtml(webView, "<style>$css</style>$html")
    }

    inner class ResizeBridge(private val webView: WebView) {
        @JavascriptInterface
        fun resize(height: Float) {
            // JavaScript bridge calls arrive off the main thread, so the layout change is posted
            // to the WebView. CSS pixels are scaled by density, so a height of 300 at density 2.0
            // sets 600 pixels.
            webView.post {
                val density: Float = webView.context.resources.displayMetrics.density
                webView.layoutParams.height = (height * density).toInt()
                webView.requestLayout()
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): WebContentHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.view_web_content, parent, false) as WebView
            return WebContentHolder(itemView)
        }
    }
}
