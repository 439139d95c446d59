/*
 * Binds and clears the photo preview field of a SubmitPhotoPage, after the SubmitPage binder has
 * handled the inherited fields.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import android.view.View;

import butterknife.ButterKnife;

public class SubmitPhotoPage$$ViewBinder<T extends SubmitPhotoPage> extends SubmitPage$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the view is absent, so any layout bound with this page must
        // contain it.
        view = finder.findRequiredView(source, 2131690016, "field 'photoPreview'");
        target.photoPreview = finder.castView(view, 2131690016, "field 'photoPreview'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.photoPreview = null;
    }
}
