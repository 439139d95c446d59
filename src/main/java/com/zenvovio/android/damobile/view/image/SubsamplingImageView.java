/*
 * Thin subclass of the tiled large-image viewer that exposes only the constructor used when
 * inflating from XML attributes.
 */
package com.zenvovio.android.damobile.view.image;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class SubsamplingImageView extends SubsamplingScaleImageView {
    public SubsamplingImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
