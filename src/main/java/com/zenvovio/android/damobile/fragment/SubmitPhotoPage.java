/*
 * Photo submission tab that inflates its own layout, binds its views, links the placeholder to the
 * preview and then fills the views from the stored submission. Binding must come before
 * updateFields, because updateFields reads the bound fields and getSubmitPreviewPhoto returns the
 * bound preview. Compared with the base flags, it turns galleries on and the attached picture off.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.SubmitType;

public class SubmitPhotoPage extends SubmitPage {
    @Bind(R.id.submit_photo_preview) ImageView photoPreview;

    public SubmitPhotoPage(Activity context, String id, String title) {
        super(id, title, context);
    }

    @Override
    public CharSequence getTabContentDescription() {
        return "SubmitPhotoTab";
    }

    @Override
    public SubmitType getType() {
        return SubmitType.PHOTO;
    }

    @Override
    public View getView(ViewGroup tabLayout) {
        View mainView = LayoutInflater.from(getContext())
                .inflate(R.layout.page_submit_photo, tabLayout, false);

        // Injects with the VIEW finder against the freshly inflated view, which is not yet
        // attached to tabLayout.
        SubmitPhotoPage$$ViewInjector.inject(ButterKnife.Finder.VIEW, this, mainView);

        // Make clicking on placeholder for photo be the same as clicking the photo preview itself
        photoPlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callOnClick runs whatever click listener the preview currently has. If the
                // preview has none, tapping the placeholder does nothing.
                photoPreview.callOnClick();
            }
        });

        updateFields();

        return mainView;
    }

    @Override
    public void destroy() {
        // Teardown only clears the bound fields.
        SubmitPhotoPage$$ViewInjector.reset(this);
    }

    @Override
    public boolean shouldShowGalleries() {
        return true;
    }

    @Override
    public boolean shouldShowAttachedPicture() {
        return false;
    }

    @Override
    public ImageView getSubmitPreviewPhoto() {
        return photoPreview;
    }
}
