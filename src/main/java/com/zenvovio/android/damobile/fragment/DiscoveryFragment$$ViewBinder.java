/*
 * Binds the pager and indicator views from the discovery layout onto a DiscoveryFragment's fields,
 * after the parent binder has bound its own, and clears both on unbind.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.ButterKnife;
import com.zenvovio.android.damobile.R;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> extends HomeBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // The parent binder runs first so the inherited fields are bound before these.
      super.bind(finder, target, source);

      View view;
      // findRequiredView fails when the id is absent, and the quoted field description is used in
      // its error message.
      view = finder.findRequiredView(source, R.id.discovery_pager, "field 'pager'");
      target.pager = finder.castView(view, R.id.discovery_pager, "field 'pager'");
      view = finder.findRequiredView(source, R.id.discovery_indicator, "field 'indicator'");
      target.indicator = finder.castView(view, R.id.discovery_indicator, "field 'indicator'");
    }

    @Override
    public void unbind(T target)
    {
      // The parent clears its fields first; these two are then nulled so the fragment holds no
      // views after its view is destroyed.
      super.unbind(target);

      target.pager = null;
      target.indicator = null;
    }
}
