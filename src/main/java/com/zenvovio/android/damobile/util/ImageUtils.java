package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Images of the older screens (on the Java SDK's models): loading into drawee views, and picking,
 * among a deviation's preview and thumbs, the image that best fits the space it is shown in.
 */
public class ImageUtils {

    /** Images smaller than this (in pixels, either side) are too small to fill a grid cell. */
    private static final int MIN_SIZE = 150;

    /** Where images are being shown now; the torpedo grid picks its thumbs differently. */
    public static GalleryType galleryType = GalleryType.TORPEDO;

    public static void setGalleryType(GalleryType type) {
        galleryType = type;
    }

    public static void loadUri(SimpleDraweeView view, Uri uri) {
        ImageLoadUtils.loadUri(view, uri);
    }

    public static void loadUriIntoView(Context context, SimpleDraweeView view, Uri uri) {
        ImageLoadUtils.loadWithPlaceholder(context, view, uri);
    }

    public static void loadResource(SimpleDraweeView view, int drawableResId) {
        view.setActualImageResource(drawableResId);
        view.setTag(null);
    }

    public static void loadResourceIntoView(Context context, SimpleDraweeView view, int drawableResId) {
        setPlaceholder(context, view);
        loadResource(view, drawableResId);
    }

    private static void setPlaceholder(Context context, SimpleDraweeView view) {
        view.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(new ColorDrawable(context.getResources().getColor(R.color.image_placeholder)))
                .build());
    }

    public static boolean isTooSmall(DVNTImage image) {
        return image == null || image.getWidth() < MIN_SIZE || image.getHeight() < MIN_SIZE;
    }

    /**
     * The image among the default, the deviation's preview and its thumbs that best fits width x
     * height (see pickBestThumb).
     */
    public static DVNTImage pickThumbForDeviation(Activity activity, DVNTDeviation deviation, DVNTImage defaultThumb, int width, int height, boolean scaled) {
        if (deviation == null) {
            return defaultThumb;
        }
        List<DVNTImage> images = new ArrayList<>();
        images.add(defaultThumb);
        if (deviation.getPreview() != null) {
            images.add(deviation.getPreview());
        }
        if (deviation.getThumbs() != null) {
            images.addAll(deviation.getThumbs());
        }
        return pickBestThumb(activity, images, defaultThumb, width, height, scaled);
    }

    /**
     * The image whose size is closest to width x height; images larger than the space count
     * against them more than smaller ones. With scaled, the space is first widened to the
     * default image's aspect. Without a size or a default, the default is returned.
     */
    public static DVNTImage pickBestThumb(Activity activity, List<DVNTImage> images, DVNTImage defaultThumb, int width, int height, boolean scaled) {
        if (width <= 0 || height <= 0 || defaultThumb == null || defaultThumb.getHeight() == 0) {
            return defaultThumb;
        }
        float aspect = (float) defaultThumb.getWidth() / defaultThumb.getHeight();
        float requestedAspect = (float) width / height;
        if (scaled && aspect > requestedAspect) {
            width = (int) (width * aspect / requestedAspect);
        }
        DVNTImage best = defaultThumb;
        Float bestScore = null;
        for (DVNTImage image : images) {
            if (image == null) {
                continue;
            }
            float ratio = Math.max((float) image.getWidth() / width, (float) image.getHeight() / height);
            float score = 1 - ratio;
            score = score < 0 ? 10 * score * score : score;
            if (bestScore == null || score < bestScore) {
                best = image;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * A drawee view for the deviation image: the small thumb shows first, then the selected one.
     * It keeps the image's aspect ratio, and a mature image is shown behind the placeholder colour
     * only.
     */
    public static View buildImageView(Context context, ViewGroup container, boolean mature, DVNTImage selectedThumb, DVNTImage thumbImage) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        setPlaceholder(context, view);
        if (selectedThumb != null && selectedThumb.getHeight() > 0) {
            view.setAspectRatio((float) selectedThumb.getWidth() / selectedThumb.getHeight());
        }
        if (!mature && selectedThumb != null) {
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(thumbImage == null ? null : ImageRequest.fromUri(thumbImage.getSrc()))
                    .setImageRequest(ImageRequest.fromUri(selectedThumb.getSrc()))
                    .setOldController(view.getController())
                    .build());
        }
        return view;
    }
}
