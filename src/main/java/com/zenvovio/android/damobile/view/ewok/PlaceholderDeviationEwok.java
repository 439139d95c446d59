/*
 * An image ewok whose views are empty: a bare ImageView as thumbnail and a bare View as full view.
 * It still reports the PLACEHOLDER type and the same preview image as its parent.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;

/**
 * Use this class when API does not return everything but we know it's deviation.
 */
public class PlaceholderDeviationEwok extends ImageDeviationEwok {
    public PlaceholderDeviationEwok(DVNTDeviation deviation) {
        super(deviation);
    }

    @Override
    public View createView(Activity context, ViewGroup container) {
        // The container is passed along but createThumbView ignores it.
        return createThumbView(context, container, 0, 0);
    }

    @Override
    public View createThumbView(Activity context, ViewGroup container, int width, int height) {
        return new ImageView(context);
    }

    @Override
    public DVNTImage getPreviewImage(Activity context) {
        // Inherits the parent's behavior, which returns the preview image captured at
        // construction.
        return super.getPreviewImage(context);
    }

    @Override
    public View createFullView(Context context) {
        return new View(context);
    }

    @Override
    public DeviationType getType() {
        return DeviationType.PLACEHOLDER;
    }
}
