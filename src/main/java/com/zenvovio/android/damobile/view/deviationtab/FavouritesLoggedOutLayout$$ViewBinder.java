/*
 * Wires the two buttons of the logged-out promo view to the target layout: the already-member view
 * calls onLoginClick and the join view calls onJoinClick. Both views are required, and the
 * debouncing listeners drop rapid repeat clicks. Unbinding has no references to clear, so it does
 * nothing.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

public class FavouritesLoggedOutLayout$$ViewBinder<T extends FavouritesLoggedOutLayout> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_promo_twinbox_already_member, "method 'onLoginClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onLoginClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_promo_twinbox_join_da, "method 'onJoinClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onJoinClick();
            }
        });
    }

    @Override public void unbind(T target) {
    }
}
