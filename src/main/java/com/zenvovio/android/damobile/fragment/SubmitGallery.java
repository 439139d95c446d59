/*
 * Represents one chosen gallery as an optional submission element, holding its display name and
 * id. It renders as a single inflated text view showing the name. Equality and hashing both use
 * the name and the id, so two instances with the same pair match in sets and maps.
 */
package com.zenvovio.android.damobile.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Objects;

import java.io.Serializable;

public class SubmitGallery implements SubmitSecondaryFragment.SubmitOptionalElement, Serializable   {

    private String galleryName;
    private String galleryId;

    public SubmitGallery(String gallery, String galleryId) {
        this.galleryName = gallery;
        this.galleryId = galleryId;
    }

    @Override
    public String getName() {
        return galleryName;
    }

    public String getGalleryId() {
        return galleryId;
    }

    @Override
    public View createView(Context context) {
        // Inflating with a null parent means no layout params come from the parent, so they are
        // built by hand just below.
        TextView galleryView = (TextView)LayoutInflater.from(context).inflate(com.zenvovio.android.damobile.R.layout.genericfontfamily_paddedwithgalleryicon_noncapitalized_flat_item, null, false);
        // Both -2 values are WRAP_CONTENT; only the right margin is set, which spaces this view
        // from whatever follows it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(0, 0, context.getResources().getDimensionPixelSize(com.zenvovio.android.damobile.R.dimen.text_margin), 0);
        galleryView.setLayoutParams(params);
        galleryView.setText(galleryName);
        return galleryView;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubmitGallery that = (SubmitGallery) o;

        // Objects.equal treats two nulls as equal, so instances with a missing name or id still
        // compare consistently with hashCode.
        return Objects.equal(galleryName, that.galleryName)
                && Objects.equal(galleryId, that.galleryId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(galleryName, galleryId);
    }
}
