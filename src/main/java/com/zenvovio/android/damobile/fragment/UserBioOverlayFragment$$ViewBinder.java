/*
 * Binds the user bio overlay's four text and web views to its fields and its close button to
 * onClickClose, on top of what HomeBaseFragment$$ViewBinder binds for the base class. bind and
 * unbind both call the super versions first, so base fields are set and cleared before these.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class UserBioOverlayFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.UserBioOverlayFragment> extends HomeBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.profile_info_username, "field 'username'");
    target.username = finder.castView(view, R.id.profile_info_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.profile_info_realName, "field 'realName'");
    target.realName = finder.castView(view, R.id.profile_info_realName, "field 'realName'");
    view = finder.findRequiredView(source, R.id.profile_info_webView, "field 'bio'");
    target.bio = finder.castView(view, R.id.profile_info_webView, "field 'bio'");
    view = finder.findRequiredView(source, R.id.profile_info_websiteLabel, "field 'website'");
    target.website = finder.castView(view, R.id.profile_info_websiteLabel, "field 'website'");
    // The close button is looked up only to attach the listener. It has no field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.global_full_view_close, "method 'onClickClose'");
    view.setOnClickListener(new OnClickCloseListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.username = null;
    target.realName = null;
    target.bio = null;
    target.website = null;
  }

  /**
   * A debounced click listener that holds the fragment and forwards each click to onClickClose.
   */
  static class OnClickCloseListener extends DebouncingOnClickListener {
    final UserBioOverlayFragment$$ViewBinder binder;
    final UserBioOverlayFragment target;

    OnClickCloseListener(UserBioOverlayFragment$$ViewBinder binder, UserBioOverlayFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onClickClose();
    }
  }
}
