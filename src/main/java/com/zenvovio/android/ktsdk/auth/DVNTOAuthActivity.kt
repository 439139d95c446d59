/*
 * Runs the OAuth login inside a WebView. It loads the intent's "authorizeURL" and inspects each
 * navigation the page attempts. When a redirect with host "deviantart" carries a code, it passes
 * that code to tokenManager.authorize and closes. It closes with a toast when the redirect carries
 * an error or is not http. The progress dialog pd is shared by the WebView callbacks, the cancel
 * listener and onDestroy.
 */
package com.zenvovio.android.ktsdk.auth

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class DVNTOAuthActivity : AppCompatActivity() {

    private var pd: ProgressDialog? = null

    @Inject
    lateinit var tokenManager: DVNTTokenManager

    /**
     * An IllegalArgumentException from dismiss is ignored, so calls from page callbacks or
     * onDestroy cannot crash the activity.
     */
    private fun dismissDialog() {
        try {
            if (pd != null && pd!!.isShowing) {
                pd?.dismiss()
            }
        } catch (ex: IllegalArgumentException) {
        }

    }

    override fun onBackPressed() {
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Without the component, tokenManager cannot be injected, and reading the lateinit field
        // would throw, so the activity closes at once.
        if (DVNTApiClient.daggerComponent == null) {
            finish()
            return
        }

        DVNTApiClient.daggerComponent?.inject(this)

        // A missing extra throws NullPointerException here.
        val authorizeURL = intent.getStringExtra("authorizeURL")!!

        val wv: WebView = WebView(this)
        // -1 is MATCH_PARENT for both width and height.
        wv.layoutParams = ViewGroup.LayoutParams(-1, -1)
        wv.settings.domStorageEnabled = true
        wv.settings.javaScriptEnabled = true
        CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true)

        pd = ProgressDialog.show(this, "", "Loading...", true)
        pd?.let {
            it.setCancelable(true)
            // Cancelling the dialog also stops the page load.
            it.setOnCancelListener {
                wv.stopLoading()
                pd?.onBackPressed()
            }
        }
        setContentView(wv)

        wv.webViewClient = object : WebViewClient() {
            // The request-based and string-based overloads both funnel into shouldOverrideUrl. A
            // null URL returns false, so the WebView loads as usual.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url ?: return false
                return shouldOverrideUrl(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url ?: return false
                val uri = Uri.parse(url)
                return shouldOverrideUrl(uri)
            }

            private fun shouldOverrideUrl(uri: Uri): Boolean {
                val url = uri.toString()

                // Pages outside the OAuth redirect load normally while the progress dialog is shown
                if (!url.contains("oauth") && !isFinishing) {
                    pd?.let { it.show() }
                    return false
                } else {
                    dismissDialog()
                }

                // An error parameter wins over any code, so the flow ends without authorizing.
                uri.getQueryParameter("error")?.let {
                    Toast.makeText(this@DVNTOAuthActivity, "could not log in, please try again later", Toast.LENGTH_SHORT).show()
                    finish()
                    return true
                }
                if (uri.host == "deviantart") {
                    uri.getQueryParameter("code")?.let { authorizationCode ->
                        lifecycleScope.launch {
                            tokenManager.authorize(authorizationCode)
                            finish()
                        }
                    }

                    return true
                } else if (url.contains("http") || url.contains("https")) {
                    // a normal loading
                    return false
                } else {
                    // Non-http redirects other than the "deviantart" host end the login with an
                    // error toast.
                    Toast.makeText(this@DVNTOAuthActivity, "could not log in, please try again later", Toast.LENGTH_SHORT).show()
                    finish()
                    return true
                }
            }


            override fun onPageFinished(view: WebView?, url: String?) {

                dismissDialog()
                super.onPageFinished(view, url)
            }
        }
        wv.loadUrl(authorizeURL)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity's window.
        dismissDialog()
    }
}
