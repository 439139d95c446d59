/*
 * Shows a journal's full body in a web view: the constructor inflates and binds the layout, shows
 * the loader and starts an async content request whose listener fills the web view and decides
 * whether to show a warning banner. Dismissal of the banner is kept in default shared preferences
 * under "journal_warning_visible", so it outlasts this view. The listener checks that the context
 * is alive and the bound fields are non-null, because the response can arrive after the view is
 * unbound.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAWebViewHelper;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationContent;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class JournalFullView extends LinearLayout {

	@Bind(R.id.dvnt_scroll_view)
	ScrollDetectableScrollView scrollView;
	@Bind(R.id.warning_banner)
	ViewGroup warningBanner;
	@Bind(R.id.dvnt_webview)
	WebView webView;
	@Bind(R.id.loader)
	ProgressBar loader;
	/**
	 * Held for its id, which keys the content request, and its URL, which the open-in-browser
	 * button uses.
	 */
	private DVNTDeviation deviation;

	public JournalFullView(final Context context, final DVNTDeviation deviation) {
		super(context);
		this.deviation = deviation;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.journal_full, this, true);
		// Binding must follow inflation, since it looks views up in the just-inflated layout; the
		// web view settings below need the bound webView.
		ButterKnife.bind(this);
		WebSettings wvSettings = webView.getSettings();
		// Wide viewport with overview mode lets the page lay out at its own width and zoom out to
		// fit the screen.
		wvSettings.setUseWideViewPort(true);
		wvSettings.setLoadWithOverviewMode(true);

		// The banner starts hidden and is shown only once content arrives and the checks in
		// showContent pass; both error paths leave it hidden.
		warningBanner.setVisibility(GONE);
		loader.setVisibility(VISIBLE);
		ViewHelper.configureView(this, true);
		DVNTAsyncAPI.deviationContent(deviation.getId()).call(context, new JournalContentListener(this, context));
	}

	@OnClick(R.id.open_in_browser)
	public void onOpenInBrowserClick() {
		NavigationUtils.openUrl(getContext(), deviation.getUrl());
	}

	@OnClick(R.id.faq)
	public void onFaqClick() {
		NavigationUtils.openUrl(getContext(), getContext().getString(R.string.faq_json));
	}

	@OnClick(R.id.close)
	public void onWarningCloseClick() {
		warningBanner.setVisibility(GONE);
		// Hides the banner now and records the dismissal so later content loads keep it hidden.
		dismissWarning();
	}

	final boolean isWarningVisible() {
		// Defaults to true, so the banner is eligible until dismissWarning writes false.
		return PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("journal_warning_visible", true);
	}

	private void dismissWarning() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		editor.putBoolean("journal_warning_visible", false);
		editor.apply();
	}

	public void setScrollDetectedListener(ScrollDetectedListener scrollDetectedListener) {
		// scrollView is null after unbind, and a listener set then is dropped.
		if (scrollView != null) {
			scrollView.setScrollDetectedListener(scrollDetectedListener);
		}
	}

	static class JournalContentListener extends DVNTAsyncRequestListener {
	   final JournalFullView journalView;
	   final Context context;

	   JournalContentListener(JournalFullView journalFullView, Context context) {
	      this.journalView = journalFullView;
	      this.context = context;
	   }

	   @Override
	   public void onSuccess(Object object) {
	      this.showContent((DVNTDeviationContent) object);
	   }

	   public void showContent(DVNTDeviationContent content) {
	      // Skips all UI work if the context is gone or the fields have been nulled by unbind.
	      if (!DVNTContextUtils.isContextDead(this.context) && this.journalView.webView != null && this.journalView.warningBanner != null) {
	         this.journalView.loader.setVisibility(View.GONE);
	         // Page background is the journal colour.
	         DAWebViewHelper.WebViewParams params = (new DAWebViewHelper.WebViewParams.Builder()).setBackgroundColor("transparent").setTextBackgroundColor(DAWebViewHelper.cssColor(this.context.getResources().getColor(R.color.journal_bg))).setPadding(20).setCssFonts(content.getCssFonts()).setJournalMode(true).build();
	         String html = content.getHtml();
	         DAWebViewHelper.loadHtml(this.journalView.webView, html, content.getCss(), params);
	         // Example: previously dismissed gives hidden; not dismissed but CSS contains the
	         // 767px max-width media query gives hidden; not dismissed with null CSS or no such
	         // query gives shown.
	         if(!this.journalView.isWarningVisible()) {
	            this.journalView.warningBanner.setVisibility(View.GONE);
	         } else if(content.getCss() != null && content.getCss().contains("@media only screen and (max-width: 767px)")) {
	            this.journalView.warningBanner.setVisibility(View.GONE);
	         } else {
	            this.journalView.warningBanner.setVisibility(View.VISIBLE);
	         }

	      }
	   }

	   /**
	    * Hides the loader and shows a short generic error toast; onException below does the same.
	    */
	   @Override
	   public void onFailure(DVNTEndpointError endpointError) {
	      if(!DVNTContextUtils.isContextDead(this.context) && this.journalView.loader != null) {
	         this.journalView.loader.setVisibility(View.GONE);
	         Toast.makeText(this.context, this.context.getString(R.string.state_general_error), Toast.LENGTH_SHORT).show();
	      }

	   }

	   @Override
	   public void onException(Exception e) {
	      if(!DVNTContextUtils.isContextDead(this.context) && this.journalView.loader != null) {
	         this.journalView.loader.setVisibility(View.GONE);
	         Toast.makeText(this.context, this.context.getString(R.string.state_general_error), Toast.LENGTH_SHORT).show();
	      }

	   }
	}
}
