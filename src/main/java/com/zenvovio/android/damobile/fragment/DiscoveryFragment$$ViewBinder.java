package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> extends HomeBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // Parent fields are bound first. Both views are required, so a layout missing either id
      // fails at bind time.
      super.bind(finder, target, source);

      View view;
      view = finder.findRequiredView(source, 2131689758, "field 'pager'");
      target.pager = finder.castView(view, 2131689758, "field 'pager'");
      view = finder.findRequiredView(source, 2131689759, "field 'indicator'");
      target.indicator = finder.castView(view, 2131689759, "field 'indicator'");
    }

    @Override
    public void unbind(T target)
    {
      super.unbind(target);

      // Because these are nulled, DiscoveryFragment saves the pager position before unbinding.
      target.pager = null;
      target.indicator = null;
    }
}
