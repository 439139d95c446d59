package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAWebViewHelper;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviationContent;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Handles the deviationContent response; holds the view and context until the request finishes.
 */
class JournalFullView$1 extends DVNTAsyncRequestListener {
   final JournalFullView journalView;
   final Context context;

   JournalFullView$1(JournalFullView journalFullView, Context context) {
      this.journalView = journalFullView;
      this.context = context;
   }

   @Override
   public void onSuccess(Object object) {
      this.showContent((DVNTDeviationContent) object);
   }

   public void showContent(DVNTDeviationContent content) {
      // Skips when the context is dead or the views were unbound, so a late response changes
      // nothing.
      if (!DVNTContextUtils.isContextDead(this.context) && this.journalView.webView != null && this.journalView.warningBanner != null) {
         this.journalView.loader.setVisibility(8);
         // Page background is the journal colour.
         DAWebViewHelper.WebViewParams params = (new DAWebViewHelper.WebViewParams.Builder()).setBackgroundColor("transparent").setTextBackgroundColor(DAWebViewHelper.cssColor(this.context.getResources().getColor(R.color.journal_bg))).setPadding(20).setCssFonts(content.getCssFonts()).setJournalMode(true).build();
         String html = content.getHtml();
         DAWebViewHelper.loadHtml(this.journalView.webView, html, content.getCss(), params);
         // The banner stays hidden once dismissed, or when the journal CSS already declares a
         // max-width 767px media query; otherwise it is shown.
         if(!this.journalView.isWarningVisible()) {
            this.journalView.warningBanner.setVisibility(View.GONE);
         } else if(content.getCss() != null && content.getCss().contains("@media only screen and (max-width: 767px)")) {
            this.journalView.warningBanner.setVisibility(View.GONE);
         } else {
            this.journalView.warningBanner.setVisibility(View.VISIBLE);
         }

      }
   }

   @Override
   public void onFailure(DVNTEndpointError endpointError) {
      // Failure and exception both hide the loader and show a short generic error toast.
      if(!DVNTContextUtils.isContextDead(this.context) && this.journalView.loader != null) {
         this.journalView.loader.setVisibility(8);
         Toast.makeText(this.context, this.context.getString(R.string.state_general_error), 0).show();
      }

   }

   @Override
   public void onException(Exception e) {
      if(!DVNTContextUtils.isContextDead(this.context) && this.journalView.loader != null) {
         this.journalView.loader.setVisibility(8);
         Toast.makeText(this.context, this.context.getString(R.string.state_general_error), 0).show();
      }

   }
}
