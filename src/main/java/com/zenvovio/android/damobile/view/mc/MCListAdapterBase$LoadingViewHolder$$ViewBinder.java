/*
 * Binds and unbinds the loading holder's progressView field. bind looks up the required spinner
 * view by its layout id, casts it and assigns it to progressView. unbind sets the field to null so
 * the holder no longer holds the view.
 */
package com.zenvovio.android.damobile.view.mc;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;

public class MCListAdapterBase$LoadingViewHolder$$ViewBinder<T extends MCListAdapterBase$LoadingViewHolder>
  implements ViewBinder<T> {
    public MCListAdapterBase$LoadingViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T t, Object object) {
        View view = finder.findRequiredView(object, R.id.page_view_loading_spinner, "field 'progressView'");
        view = finder.castView(view, R.id.page_view_loading_spinner, "field 'progressView'");
        t.progressView = (ProgressBar) view;
    }

    @Override
    public void unbind(T t) {
        t.progressView = null;
    }
}
