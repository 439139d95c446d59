/*
 * Binds the status page by first running the journal page's injector, then requiring the reposted
 * item container. reset undoes the journal binding before clearing that container.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class SubmitStatusPage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SubmitStatusPage target, Object source) {
    SubmitJournalPage$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.reposted_item, "field 'repostedItem'");
    target.repostedItem = (FrameLayout) view;
  }
  public static void reset(SubmitStatusPage target) {
    SubmitJournalPage$$ViewInjector.reset(target);

    target.repostedItem = null;
  }
}
