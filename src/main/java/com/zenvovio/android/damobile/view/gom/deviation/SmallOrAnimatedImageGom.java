/*
 * Shows small or animated images. It reuses RegularImageGom's mature filter, image choice and
 * Fresco request, but first replaces the drawee's layout params. Images under 50 pixels on both
 * sides get an exact enlarged size, and all others fill the width with weight 0.5. After the
 * parent bind builds a new hierarchy, the scale type is switched to fit-center.
 */
package com.zenvovio.android.damobile.view.gom.deviation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.deviation.viewholder.ImageViewHolder;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Presents the user with small or animated image Deviations.
 */
public class SmallOrAnimatedImageGom extends RegularImageGom {
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return createViewHolder(context, parent);
    }

    @Override
    public GomType getType() {
        return GomType.DEVIATION_IMAGE_ANIMATED;
    }

    @Override
    public void bind(
            Context context,
            DeviationDescription item,
            ImageViewHolder viewHolder,
            boolean showBottomBar
    ) {
        DVNTDeviation    deviation  = item.getDeviation();
        SimpleDraweeView draweeView = viewHolder.draweeView;

        // When this returns true, the layout params are left as they were and no request is built.
        if (applyMatureFilter(context, deviation, draweeView)) { return; }

        DVNTImage previewImage  = chooseImage(context, deviation);

        // Blow tiny images up by twice the whole-number screen density
        if (previewImage.getWidth() < 50 && previewImage.getHeight() < 50) {
            // The density is truncated before doubling. For example, a density of 2.75 gives 2, so
            // the scale is 4 and a 40x30 image becomes 160x120 pixels.
            int    scale  = Float.valueOf(Graphics.getDensity(context)).intValue() * 2;
            int    width  = previewImage.getWidth() * scale;
            int    height = previewImage.getHeight() * scale;

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(width, height);
            draweeView.setLayoutParams(layoutParams);
        } else {
            // super.bind reads these params back and sets the height to MATCH_PARENT or
            // WRAP_CONTENT, so the zero height here is replaced; the weight stays.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0
                    );

            layoutParams.weight = 0.5f;

            draweeView.setLayoutParams(layoutParams);
        }
        draweeView.invalidate();

        // Build the draweeView
        super.bind(context, item, viewHolder, showBottomBar);

        // Fit the image inside the view
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();

        // Must come after super.bind, which installs a fresh hierarchy with FOCUS_CROP; set any
        // earlier, it would be overwritten.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    /**
     * Same holder type as the parent, but with the layout for small and animated images.
     */
    @Override
    public ImageViewHolder createViewHolder(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.deviation_small_or_gif, parent, false);
        return new ImageViewHolder(layout);
    }
}
