package com.zenvovio.android.sdk.api.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * DVNTDefaultGraduateHandler
 *
 * This class presents a default handler for graduation (built on the DVNTGraduateHandler
 * interface). It presents an oAuth activity initially, then oAuthdoes the work under-the-hood for
 * the listener to do the appropriate action according to what result was achieved (fail,
 * successfuly or cancelled).
 */

public class DVNTDefaultGraduateHandler extends DVNTGraduateHandler {

  /**
   * Points to the most recently constructed handler. The OAuth activity reports back only through
   * this field, so a handler must exist before the activity starts, and constructing another one
   * redirects all callbacks.
   */
  static DVNTDefaultGraduateHandler handlerInstance;
  private final DVNTAPIConfig apiConfig;

  public DVNTDefaultGraduateHandler(DVNTAPIConfig apiConfig) {
    super();

    handlerInstance = this;

    this.apiConfig = apiConfig;
  }

  /**
   * Stored token and cookies are cleared first so the login starts from an empty state.
   */
  @Override
  public void graduate(Context context) {
    // as if we were brand new
    oAuthPreferencesManager.clearStoredTokenAndCookies(context);

    // show the oAuth login and let it handle the process (using callbacks to update states & go on)
    context.startActivity(createOAuthActivityIntent(context));
  }

  @Override
  public void onGraduationSuccess(Context context) {

  }

  @Override
  public void onGraduationFail(Context context, String error) {
    Toast.makeText(context, "could not log in, please try again later", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onGraduateCancelled(Context context) {

  }

  private Intent createOAuthActivityIntent(Context context) {

    // create the intent that shows the web activity
    Intent oAuthIntent = new Intent(context, DVNTDefaultOAuthActivity.class);
    // The key must match the one the activity reads in onCreate.
    oAuthIntent.putExtra("authorizeURL", oAuthHelper.buildAuthorizationURL(apiConfig));

    return oAuthIntent;
  }

  /**
   * Hosts the login page in a WebView and reports the result through handlerInstance.
   */
  static public class DVNTDefaultOAuthActivity extends Activity {

    private static final String TAG = "Default Graduation";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // extract the authorization url; if missing, fail
      Bundle extras = getIntent().getExtras();
      // Missing extras throw. A bundle without the key still yields a null URL.
      if (extras != null) {

        String authorizeURL = extras.getString("authorizeURL");

        // create view with a web view inside it
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

        final WebView webView = new WebView(this);
        webView.setLayoutParams(params);
        linearLayout.addView(webView);

        setContentView(linearLayout, params);

        // if the page is heavy to load, let the user know about it
        final ProgressDialog progressDialog = ProgressDialog.show(DVNTDefaultOAuthActivity.this, "", "Loading...",
            true);
        progressDialog.setCancelable(true);

        // Cancelling the dialog stops loading, closes the activity and reports the cancellation
        // to the handler.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            // stop everything, clean up webview
            webView.stopLoading();
            finish();
            handlerInstance.cancel();
          }
        });

        // JS required
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
          @Override
          public void onPageFinished(WebView view, String url) {

            if (progressDialog.isShowing()) {
              progressDialog.dismiss();
            }

            webView.setVisibility(View.VISIBLE);
            Log.d(TAG, "DVNTOAuth page loaded");

            super.onPageFinished(view, url);
          }

          // URLs not starting with "oauth" load normally, with the progress dialog shown. Those
          // starting with "oauth" are treated as callbacks.
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // make a progress dialog appear if we move outside the range of proposed hosts (button pressed/link followed)
            if (!url.startsWith("oauth")) {
              progressDialog.show();
              return super.shouldOverrideUrlLoading(view, url);
            }

            // if we've not moved away from the oAuth pages, then close the progress dialog
            if (progressDialog.isShowing()) {
              progressDialog.dismiss();
            }

            Uri uri = Uri.parse(url);

            Log.d(TAG, "Intercepted DVNTOAuth callback " + uri);

            String error = uri.getQueryParameter("error");
            // Reporting the error ends processing and closes this activity.
            if (error != null) {
              handlerInstance.fail(error + " : " + uri.getQueryParameter("error_description"));
              finish();
              return true;
            }

            // Returning true keeps the WebView from loading the callback URL itself.
            if (uri.getHost() != null && uri.getHost().equals("deviantart")) {

              // not show it
              webView.setVisibility(View.GONE);

              // send the data normally
              handlerInstance.successWithAuthorizationCode(uri.getQueryParameter("code"));

              // close this activity
              finish();

              // everything happened as expected, no need to load the returned webview
              return true;
            }

            // An "oauth" URL with any other host is left to the default handling.
            return super.shouldOverrideUrlLoading(view, url);
          }
        });

        Log.d(TAG, "Loading DVNTOAuth page");
        webView.loadUrl(authorizeURL);


      } else {
        throw new RuntimeException("DVNTDefaultOAuthActivity needs an authorization url");
      }
    }

    @Override
    public void onBackPressed() {
      super.onBackPressed();

      // alert that it was cancelled
      Log.d(TAG, "cancelled");
      // Runs after the activity has begun finishing.
      handlerInstance.cancel();
    }
  }
}
