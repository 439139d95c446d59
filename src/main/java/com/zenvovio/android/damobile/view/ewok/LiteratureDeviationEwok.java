/*
 * Builds views for a literature deviation. The thumbnail is a LiteratureThumbView. The full view
 * inflates a web view layout, shows a spinner, and requests the deviation's HTML and CSS through
 * DVNTAsyncAPI. The result is loaded into the web view when it arrives, or an error toast is
 * shown. The view is returned before the request finishes.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAWebViewHelper;
import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.view.LiteratureThumbView;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationContent;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class LiteratureDeviationEwok extends DeviationEwok {
    public LiteratureDeviationEwok(DVNTDeviation deviation) {
        super(deviation);
    }

    @Override
    public View createView(Activity context, ViewGroup container) {
        return createThumbView(context, null, 0, 0);
    }

    public View createThumbView(Activity context, ViewGroup container, int width, int height) {
        return new LiteratureThumbView(context, deviation);
    }

    @Override
    public View createFullView(final Context context) {
        // Inflated with no parent, so the layout's root layout parameters are not applied until
        // the caller adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.fullview_text, null);

        ViewHelper.configureView(view, true);

        final WebView webView = (WebView) view.findViewById(R.id.full_text_webview);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.full_text_progress);

        // Built once before the request and captured by the callback. The text background is the
        // text_background color resource converted to a CSS color string.
        final DAWebViewHelper.WebViewParams params = new DAWebViewHelper.WebViewParams.Builder()
                .setBackgroundColor("transparent")
                .setTextBackgroundColor(DAWebViewHelper.cssColor(context.getResources().getColor(R.color.text_background)))
                .setPadding(20)
                .setFullWidth(true)
                .build();

        // The spinner is shown before the asynchronous call, and each callback hides it again.
        progressBar.setVisibility(View.VISIBLE);
        DVNTAsyncAPI.deviationContent(deviation.getId())
                .call(context, new DVNTAsyncRequestListener() {
                    @Override
                    public void onSuccess(Object result) {
                        showContent((DVNTDeviationContent) result);
                    }

                    public void showContent(final DVNTDeviationContent deviationContent) {
                        // The response can arrive after the screen is gone, so the views are
                        // touched only while the context is still alive.
                        if (!DVNTContextUtils.isContextDead(context)) {
                            if (webView != null && progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                                DAWebViewHelper.loadHtml(webView, deviationContent.getHtml(), deviationContent.getCss(), params);
                            }
                        }
                    }

                    @Override
                    public void onFailure(DVNTEndpointError endpointError) {
                        // onFailure and onException handle errors the same way: hide the spinner
                        // and show a short general_error toast, provided the context is alive and
                        // the progress bar exists.
                        if (!DVNTContextUtils.isContextDead(context)) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(context, context.getString(R.string.general_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onException(Exception exception) {
                        if (!DVNTContextUtils.isContextDead(context)) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(context, context.getString(R.string.general_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        return view;
    }

    @Override
    public DeviationType getType() {
        return DeviationType.LITERATURE;
    }
}
