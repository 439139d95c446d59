/*
 * Binds and clears the repost container of a SubmitStatusPage, after the text page binder has
 * handled the inherited fields.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import android.view.View;

import butterknife.ButterKnife;

public class SubmitStatusPage$$ViewBinder<T extends SubmitStatusPage> extends SubmitTextPage$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // This view is required, so the status layout must include the container even when no
        // repost is shown.
        view = finder.findRequiredView(source, 2131690017, "field 'repostedItem'");
        target.repostedItem = finder.castView(view, 2131690017, "field 'repostedItem'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.repostedItem = null;
    }
}
