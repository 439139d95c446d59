/*
 * Binds seven StatusFullViewFragment view fields to their layout ids through ButterKnife's Finder,
 * after the parent binder has bound its own fields. The typed fields are cast to FrameLayout,
 * SimpleDraweeView, TextView and ImageView, while statusView and loading stay plain View. No click
 * handlers are wired here. unbind runs the parent's unbind first and then nulls all seven fields.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StatusFullViewFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.StatusFullViewFragment> extends com.zenvovio.android.damobile.fragment.HomeBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description when the id is missing, and
        // castView fails with it when the view has a different type, so a layout change surfaces
        // naming the field.
        target.mainLayout = (FrameLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'"),
            R.id.main_layout, "field 'mainLayout'"
        );
        target.avatar = (SimpleDraweeView) finder.castView(
            (View) finder.findRequiredView(source, R.id.status_user_avatar, "field 'avatar'"),
            R.id.status_user_avatar, "field 'avatar'"
        );
        target.username = (TextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.status_user_name, "field 'username'"),
            R.id.status_user_name, "field 'username'"
        );
        target.postedTime = (TextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.tv_posted_time, "field 'postedTime'"),
            R.id.tv_posted_time, "field 'postedTime'"
        );
        target.shareButton = (ImageView) finder.castView(
            (View) finder.findRequiredView(source, R.id.iv_status_share, "field 'shareButton'"),
            R.id.iv_status_share, "field 'shareButton'"
        );
        // Needs no cast because the fields are declared as plain View.
        target.statusView = (View) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.loading = (View) finder.findRequiredView(source, R.id.loading, "field 'loading'");
    }

    @Override
    public void unbind(final T target) {
        // Nulls every bound field. StatusFullViewFragment.StatusLoadListener checks statusView and onProcessMenu
        // checks mainLayout to detect an unbound view.
        super.unbind(target);
        target.mainLayout = null;
        target.avatar = null;
        target.username = null;
        target.postedTime = null;
        target.shareButton = null;
        target.statusView = null;
        target.loading = null;
    }
}
