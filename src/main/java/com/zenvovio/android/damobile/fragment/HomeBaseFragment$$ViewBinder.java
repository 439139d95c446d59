/*
 * Fills and clears the fragment's optional app bar and toolbar fields. bind looks each view up by
 * id in the source with findOptionalView, so a layout without that view leaves the field null.
 * unbind nulls both fields so the fragment keeps no views after its view is gone.
 */
package com.zenvovio.android.damobile.fragment;

import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;

public class HomeBaseFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.HomeBaseFragment>
        implements ViewBinder<T> {
    public void bind(final Finder finder, final T target, Object source) {
        target.appBarLayout = finder.castView((AppBarLayout) finder
                .findOptionalView(source, R.id.app_bar_layout, null),
                R.id.app_bar_layout, "field 'appBarLayout'");
        target.toolbar = finder.castView(
                (Toolbar) finder.findOptionalView(source, R.id.toolbar, null),
                R.id.toolbar, "field 'toolbar'");
    }

    public void unbind(T target) {
        target.appBarLayout = null;
        target.toolbar = null;
    }
}
