/*
 * Binds HomePrimaryLevelFragment's top-bar views and click handlers from a source view, and clears
 * them in reset. HomeBaseFragment's binder runs first in both inject and reset, before this
 * class's six fields. Top bar, avatar and section title are required. The logo, search button and
 * login button are optional and stay null when the layout lacks them.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.UserAvatar;

public class HomePrimaryLevelFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomePrimaryLevelFragment target, Object source) {
    // Parent fields are bound first, so they are in place before any of this fragment's views.
    new HomeBaseFragment$$ViewBinder<HomePrimaryLevelFragment>().bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.primary_top_bar, "field 'primaryTopBar'");
    target.primaryTopBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.top_bar_user_avatar, "field 'userAvatar'");
    target.userAvatar = (UserAvatar) view;
    // No description is passed because a missing optional view yields null instead of an error.
    view = finder.findOptionalView(source, R.id.homescreen_logo_main, null);
    target.logoMain = (ImageView) view;
    view = finder.findRequiredView(source, R.id.homescreen_section_title, "field 'sectionTitle'");
    target.sectionTitle = (TextView) view;
    view = finder.findOptionalView(source, R.id.top_bar_search_button, null);
    target.searchButton = (ImageView) view;
    // The listener is attached only when the optional view exists, which matches @Nullable on the
    // handler.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.searchButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.top_bar_user_login, null);
    target.loginButton = (TextView) view;
    // The same rule applies to the login button: clickLogin can fire only when the view exists.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickLogin();
        }
      });
    }
  }

  /**
   * Unbinds the parent first, then nulls every field that inject set, optional ones included.
   */
  public static void reset(HomePrimaryLevelFragment target) {
    new HomeBaseFragment$$ViewBinder<HomePrimaryLevelFragment>().unbind(target);

    target.primaryTopBar = null;
    target.userAvatar = null;
    target.logoMain = null;
    target.sectionTitle = null;
    target.searchButton = null;
    target.loginButton = null;
  }
}
