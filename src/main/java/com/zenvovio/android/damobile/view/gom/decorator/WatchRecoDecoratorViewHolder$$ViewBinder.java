/*
 * Binds the four watch recommendation views by id into the holder, failing if any is missing. The
 * avatar, the name and the watch button are cast to their field types. dismiss is assigned as a
 * plain View because its field needs no narrower type. unbind nulls all four fields.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class WatchRecoDecoratorViewHolder$$ViewBinder<T extends WatchRecoDecoratorViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss'");
        target.dismiss = view;
        view = finder.findRequiredView(source, R.id.watch_button, "field 'watchButton'");
        target.watchButton = finder.castView(view, R.id.watch_button, "field 'watchButton'");
    }

    @Override
    public void unbind(T target) {
        target.avatar = null;
        target.userName = null;
        target.dismiss = null;
        target.watchButton = null;
    }
}
