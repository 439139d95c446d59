/*
 * Finds the title and the bottom bar menu in the source view by id, failing if either one is
 * missing, and casts them into the holder's fields. unbind nulls both fields so the holder stops
 * referencing those views.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class DeviationBottomBarViewHolder$$ViewBinder<T extends DeviationBottomBarViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.bottom_bar_menu, "field 'bottomBarMenu'");
        target.bottomBarMenu = finder.castView(view, R.id.bottom_bar_menu, "field 'bottomBarMenu'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.bottomBarMenu = null;
    }
}
