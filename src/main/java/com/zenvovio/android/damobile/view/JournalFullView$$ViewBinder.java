package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;

/**
 * Binds JournalFullView's fields and click handlers from its layout; every id is required.
 */
public class JournalFullView$$ViewBinder<T extends JournalFullView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.warning_banner, "field 'warningBanner'");
    target.warningBanner = finder.castView(view, R.id.warning_banner, "field 'warningBanner'");
    view = finder.findRequiredView(source, R.id.dvnt_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.dvnt_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.dvnt_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.dvnt_scroll_view, "field 'scrollView'");
    // Click views are found but not kept as fields, so unbind leaves their listeners attached.
    view = finder.findRequiredView(source, R.id.open_in_browser, "method 'onOpenInBrowserClick'");
    view.setOnClickListener(new JournalFullView$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.faq, "method 'onFaqClick'");
    view.setOnClickListener(new JournalFullView$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.close, "method 'onWarningCloseClick'");
    view.setOnClickListener(new JournalFullView$$ViewBinder$3(this, target));
  }

  @Override
  public void unbind(T target) {
    // Callbacks arriving after unbind must null-check these fields.
    target.warningBanner = null;
    target.webView = null;
    target.loader = null;
    target.scrollView = null;
  }
}
