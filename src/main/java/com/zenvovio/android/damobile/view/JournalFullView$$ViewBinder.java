/*
 * Connects JournalFullView to the views of its inflated layout: bind looks up each required view
 * by id in source, casts it into the matching field of target, and attaches click listeners that
 * forward to the target's handler methods. unbind clears the same four fields. The description
 * strings name the field or method each id serves and appear in the error raised when a required
 * view is missing or of the wrong type. Binding must run after the layout is inflated, and
 * JournalFullView's async callback relies on these fields being nulled to skip work on a torn-down
 * view.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

public class JournalFullView$$ViewBinder<T extends JournalFullView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.warning_banner, "field 'warningBanner'");
    target.warningBanner = finder.castView(view, R.id.warning_banner, "field 'warningBanner'");
    view = finder.findRequiredView(source, R.id.dvnt_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.dvnt_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.dvnt_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.dvnt_scroll_view, "field 'scrollView'");
    // The three click targets are looked up only to attach listeners, so no field holds them and
    // unbind leaves them as they are.
    view = finder.findRequiredView(source, R.id.open_in_browser, "method 'onOpenInBrowserClick'");
    view.setOnClickListener(new OnOpenInBrowserClickListener(this, target));
    view = finder.findRequiredView(source, R.id.faq, "method 'onFaqClick'");
    view.setOnClickListener(new OnFaqClickListener(this, target));
    view = finder.findRequiredView(source, R.id.close, "method 'onWarningCloseClick'");
    view.setOnClickListener(new OnWarningCloseClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.warningBanner = null;
    target.webView = null;
    target.loader = null;
    target.scrollView = null;
  }

  /**
   * Extends DebouncingOnClickListener so rapid repeat taps collapse into one before the target's
   * handler is called; the two listeners below follow the same pattern.
   */
  static class OnOpenInBrowserClickListener extends DebouncingOnClickListener {
    final JournalFullView$$ViewBinder binder;
    final JournalFullView target;

    OnOpenInBrowserClickListener(JournalFullView$$ViewBinder binder, JournalFullView journalFullView) {
      this.binder = binder;
      this.target = journalFullView;
    }

    @Override
    public void doClick(View view) {
      this.target.onOpenInBrowserClick();
    }
  }

  static class OnFaqClickListener extends DebouncingOnClickListener {
    final JournalFullView$$ViewBinder binder;
    final JournalFullView target;

    OnFaqClickListener(JournalFullView$$ViewBinder binder, JournalFullView journalFullView) {
      this.binder = binder;
      this.target = journalFullView;
    }

    @Override
    public void doClick(View view) {
      this.target.onFaqClick();
    }
  }

  static class OnWarningCloseClickListener extends DebouncingOnClickListener {
    final JournalFullView$$ViewBinder binder;
    final JournalFullView target;

    OnWarningCloseClickListener(JournalFullView$$ViewBinder binder, JournalFullView journalFullView) {
      this.binder = binder;
      this.target = journalFullView;
    }

    @Override
    public void doClick(View view) {
      this.target.onWarningCloseClick();
    }
  }
}
