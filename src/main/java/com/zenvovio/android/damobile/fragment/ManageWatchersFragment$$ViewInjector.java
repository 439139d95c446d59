/*
 * Binds ManageWatchersFragment's watcher container, title and manage-activity button after the
 * inherited top-bar views, and clears them in the same order. Both title and the inherited
 * sectionTitle are bound to homescreen_section_title, so they refer to the same view.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class ManageWatchersFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ManageWatchersFragment target, Object source) {
    // The parent injector also runs HomeBaseFragment's binder first.
    HomePrimaryLevelFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.watchers_container, "field 'container'");
    target.container = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.homescreen_section_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_bar_manage_activity_button, "field 'manageActivity'");
    target.manageActivity = (ImageView) view;
  }

  public static void reset(ManageWatchersFragment target) {
    HomePrimaryLevelFragment$$ViewInjector.reset(target);

    target.container = null;
    target.title = null;
    target.manageActivity = null;
  }
}
