package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.zenvovio.android.damobile.R;

public class StashOverlayFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.StashOverlayFragment> extends com.zenvovio.android.damobile.fragment.HomeBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        super.bind(finder, target, source);
        target.container = (FrameLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.container, "field 'container'"),
            R.id.container, "field 'container'"
        );
        // findRequiredView fails, quoting this description, if the layout lacks the id.
        View localView = (View) finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClickClose'");
        target.closeButton = localView;
        localView.setOnClickListener(new StashOverlayFragment$$ViewBinder$1(this, target));
        target.loading = (View) finder.findRequiredView(source, R.id.loading, "field 'loading'");
    }

    @Override
    public void unbind(final T target) {
        // These nulls are what StashOverlayFragment$1 checks to tell that the view is gone.
        super.unbind(target);
        target.container = null;
        target.closeButton = null;
        target.loading = null;
    }
}
