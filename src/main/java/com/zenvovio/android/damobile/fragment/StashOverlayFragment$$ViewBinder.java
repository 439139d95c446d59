/*
 * Binds StashOverlayFragment's container, close button and loading view from a layout source
 * through ButterKnife's Finder, after the parent binder has bound its own fields. The close
 * button's click is routed through a debouncing listener to the fragment's onClickClose. unbind
 * runs the parent's unbind first and then nulls the same three fields.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

public class StashOverlayFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.StashOverlayFragment> extends com.zenvovio.android.damobile.fragment.HomeBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, and castView fails with it when the view is not a FrameLayout, so a layout
        // change shows up naming the field.
        target.container = (FrameLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.container, "field 'container'"),
            R.id.container, "field 'container'"
        );
        // One lookup serves both the closeButton field and the click wiring, which is why the
        // message names the field and the method together.
        View localView = (View) finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClickClose'");
        target.closeButton = localView;
        localView.setOnClickListener(new OnClickCloseListener(this, target));
        target.loading = (View) finder.findRequiredView(source, R.id.loading, "field 'loading'");
    }

    @Override
    public void unbind(final T target) {
        // These nulls are what StashOverlayFragment.StashItemLoadListener checks to tell that the view is gone.
        super.unbind(target);
        target.container = null;
        target.closeButton = null;
        target.loading = null;
    }

    /**
     * Forwards each click that DebouncingOnClickListener lets through to the target fragment's
     * onClickClose, which asks the activity to go back.
     */
    static class OnClickCloseListener extends DebouncingOnClickListener {
        final StashOverlayFragment$$ViewBinder binder;
        final StashOverlayFragment target;

        OnClickCloseListener(StashOverlayFragment$$ViewBinder binder, StashOverlayFragment target) {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(final View view) {
            this.target.onClickClose();
        }
    }
}
