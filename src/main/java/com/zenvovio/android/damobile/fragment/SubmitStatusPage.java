/*
 * Status tab built on the journal page. It reuses the parent's view, hides the title, category,
 * mature content and terms sections, and swaps in a status hint. It can also host a repost
 * preview: the view passed to the second constructor is kept and attached each time getView runs,
 * and without it the repost area stays hidden. It reports the STATUS type and turns the submit
 * options off.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.SubmitType;
import com.zenvovio.android.damobile.view.RepostView;

public class SubmitStatusPage extends SubmitJournalPage {
    RepostView repostView;
    @Bind(R.id.reposted_item) FrameLayout repostedItem;

    public SubmitStatusPage(Activity context, String id, String pageTitle) {
        super(context, id, pageTitle);
    }

    public SubmitStatusPage(Activity context, String id,
                            String pageTitle, RepostView repostView) {
        super(context, id, pageTitle);
        this.repostView = repostView;
    }

    @Override
    public View getView(ViewGroup tabLayout) {
        // The parent builds and binds the view first, so the fields used below are already set.
        // Fields marked Nullable in SubmitPage are used here without checks, so the journal layout
        // has to contain them.
        View theView = super.getView(tabLayout);


        // Hide views.
        submitTitleContainer.setVisibility(View.GONE);
        categoryContainer.setVisibility(View.GONE);
        matureContentContainer.setVisibility(View.GONE);

        // The label is hidden outright. onTextChanged shows it again only if the hint equals the
        // label text.
        submitText.setHint(getContext().getString(R.string.submit_status_hint));
        submitTextLabel.setVisibility(View.GONE);

        // Hide terms of use too.
        termsOfUse.setVisibility(View.GONE);

        if (repostView == null) {
            repostedItem.setVisibility(View.GONE);
        } else {
            // A repost replaces the status hint. A view can have only one parent, so the
            // repostView is detached from any earlier parent before it is added.
            submitText.setHint(getContext().getString(R.string.submit_repost_hint));
            if (repostView.getParent() instanceof ViewGroup) {
                ((ViewGroup) repostView.getParent()).removeView(repostView);
            }
            repostedItem.addView(repostView);
            repostedItem.setVisibility(View.VISIBLE);
        }

        return theView;

    }

    @Override
    public SubmitType getType() {
        return SubmitType.STATUS;
    }

    @Override
    public boolean shouldShowAttachedPicture() {
        return true;
    }

    @Override
    public boolean shouldShowSubmitOptions() {
        return false;
    }

    @Override
    public CharSequence getTabContentDescription() {
        return "SubmitStatusTab";
    }
}
