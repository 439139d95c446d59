/*
 * Fills a list frame's stateLayout and refreshLayout fields from its inflated layout. Each field
 * is looked up as a required view by id, cast and assigned, and unbind sets both to null. The
 * frame's init binds right after inflating, so both ids must be present in that layout.
 */
package com.zenvovio.android.damobile.view.mc;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;

public class MCListFrameBase$$ViewBinder<T extends MCListFrameBase> implements ButterKnife.ViewBinder<T> {
    public MCListFrameBase$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object object) {
        View view = finder.findRequiredView(object, R.id.state_container, "field 'stateLayout'");
        view = finder.castView(view, R.id.state_container, "field 'stateLayout'");
        t.stateLayout = (FrameLayout) view;
        view = finder.findRequiredView(object, R.id.container_swipe_refresh, "field 'refreshLayout'");
        view = finder.castView(view, R.id.container_swipe_refresh, "field 'refreshLayout'");
        t.refreshLayout = (DASwipeRefreshLayout) view;
    }

    @Override
    public void unbind(T t) {
        t.stateLayout = null;
        t.refreshLayout = null;
    }
}
