/*
 * Loads images into Fresco drawee views and picks the thumbnail whose size best fits a target box.
 * selectThumb collects a deviation's default thumb, preview and listed thumbs and passes them to
 * findBestThumb. findBestThumb adjusts the target for screen density and aspect, scores each
 * candidate with thumbScore and keeps the lowest score.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;
import com.zenvovio.android.ktsdk.models.deviation.DVNTImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadUtils {

    private static void setPlaceholder(Context context, SimpleDraweeView view) {
        view.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100).setPlaceholderImage(new ColorDrawable(context.getResources().getColor(R.color.image_placeholder))).build());
    }

    public static void loadUri(SimpleDraweeView view, Uri uri) {
        // The view's tag holds the last loaded uri, so a second request for the same uri keeps the
        // current image and request.
        if (view.getTag() != null && uri.toString().equals(view.getTag().toString()))
            return;
        setController(view, ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).setRotationOptions(RotationOptions.autoRotate()).build());
        view.setTag(uri);
    }

    public static void setController(SimpleDraweeView view, ImageRequest request) {
        if (view == null) return;
        view.setController(Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(request)
                .build());
    }

    public static void loadWithPlaceholder(Context context, SimpleDraweeView imageView, Uri url) {
        setPlaceholder(context, imageView);
        loadUri(imageView, url);
    }

    public static DVNTImage selectThumb(DVNTDeviation deviation, DVNTImage defaultThumb, int width, int height, boolean scaled) {
        if (deviation == null) return defaultThumb;

        ArrayList<DVNTImage> images = new ArrayList<>();
        // The default thumb goes first and wins any tie, because a later image replaces the best
        // one only with a strictly lower score. Null entries are skipped in the loop.
        images.add(defaultThumb);
        if (deviation.getPreview() != null) {
            images.add(deviation.getPreview());
        }
        if (deviation.getThumbs() != null && !deviation.getThumbs().isEmpty()) {
            images.addAll(deviation.getThumbs());
        }

        Log.d("thumbs_info", "deviation title : " + deviation.getTitle());

        return findBestThumb(images, defaultThumb, width, height, scaled);
    }

    public static DVNTImage findBestThumb(List<DVNTImage> images, DVNTImage defaultThumb, int wr, int hr, boolean scaled) {

        if (wr > 0 && hr > 0) {
            float thumbScaleForReadability = 3;//max scale for thumb

            float displayScale = DisplayUtils.getDensity();
            // On screens denser than 3 the target shrinks by 3/density: at 3.5, a width of 300 px
            // becomes (int)(300 * 0.857) = 257.
            if (displayScale > thumbScaleForReadability) {
                float scale = thumbScaleForReadability / displayScale;
                wr *= scale;
                hr *= scale;
            }
        }
        Log.d("thumbs_info", "retained w/h : " + wr + "/" + hr);

        // This check must stay before the aspect calculation, which reads the default thumb's
        // size.
        if (wr == 0 || hr == 0 || defaultThumb == null) {
            Log.e("thumbs_info", "NO DIMENSIONS - return default");
            return defaultThumb;
        }

        DVNTImage thumbnail = defaultThumb;

        Float bestScore = null;
        float aspect = (float) defaultThumb.getWidth() / defaultThumb.getHeight();
        float rAspect = (float) wr / hr;
        // When scaled is true, this holds only if the default thumb is at least as wide, relative
        // to its height, as the target. The target width is then widened to the thumb's aspect: a
        // 1600x800 thumb with a 300x300 target gives wr 600.
        if (!(aspect < rAspect ^ !scaled) && scaled) {
            wr *= aspect / rAspect;//match aspect to layout one
        }

        Log.d("thumbs_info", "requested width " + Math.ceil(wr / 100d) * 100);

        for (DVNTImage image : images) {
            if (image == null) continue;
            float score = thumbScore(image, wr, hr);

            if (bestScore == null || score < bestScore) {
                thumbnail = image;
                bestScore = score;
            }
        }

        String message = "optimal thumb w/h(score): " + thumbnail.getWidth() + "/" + thumbnail.getHeight() + "(" + bestScore + ")";
        if (bestScore != null && bestScore > 0.4) {
            Log.w("thumbs_info", message);
        } else {
            Log.d("thumbs_info", message);
        }

        return thumbnail;
    }

    /**
     * Scores how far the larger of the width and height ratios is from 1, and lower is better. An
     * exact fit scores 0 and half size scores 0.5. Twice the size scores 10, because an oversize
     * ratio gives a negative value that is squared and multiplied by 10.
     */
    private static float thumbScore(DVNTImage thumb, int wr, float hr) {
        float wRatio = (float) thumb.getWidth() / wr;
        float hRatio = thumb.getHeight() / hr;

        float score = Math.max(wRatio, hRatio);
        score = 1 - score;
        if (score < 0.5) {
            score = 10 * score * score;
        } else {
            score = Math.abs(score);
        }

        return score;

    }

}
