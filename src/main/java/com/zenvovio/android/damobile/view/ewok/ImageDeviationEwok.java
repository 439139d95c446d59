/*
 * Builds thumbnail and full-screen views for an image deviation. The constructor captures three
 * images once: a preview, a full-size candidate (content, else preview) and a default thumb. Each
 * view method then chooses among these images. Thumbnail picks depend on the static
 * ImageUtils.galleryType, and createFullView sets it to FULLVIEW, so opening a full view changes
 * how later thumbnails in the process are picked.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.GalleryType;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.view.ImageFullView;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTThumbable;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageDeviationEwok extends DeviationEwok {
    private DVNTImage image;
    private DVNTImage fullImage; // If not null, a better choice for full view
    private DVNTImage thumbImage;
    private boolean mature = false;

    public ImageDeviationEwok(DVNTDeviation deviation) {
        super(deviation);
        image = DeviationUtils.getPreviewImage(deviation);
        // Content is preferred as the full-size image, with the preview as fallback. When both are
        // null, createFullView falls back to picking a thumb.
        fullImage = deviation.getContent() != null ? deviation.getContent() : deviation.getPreview();
        thumbImage = DeviationUtils.getDefaultThumb((DVNTThumbable) deviation);

        mature = deviation.isMature();
    }

    @Override
    public View createView(Activity context, ViewGroup container) {
        // Without a container the width and height are 0, which leaves the thumb choice to
        // pickThumbForDeviation with no size hint.
        int width = container == null ? 0 : container.getWidth();
        int height = container == null ? 0 : container.getHeight();

        return createThumbView(context, container, width, height);
    }

    public View createThumbView(Activity context, ViewGroup container, int width, int height) {
        View view;

        if (image == null) {
            // A deviation with no preview image gets an empty drawee view, so the caller still
            // receives a view.
            view = new SimpleDraweeView(context);
        } else {
            // The last argument is true only while the shared gallery type is TORPEDO.
            DVNTImage selectedThumb = ImageUtils.pickThumbForDeviation(context, deviation, image, width, height, GalleryType.TORPEDO.equals(ImageUtils.galleryType));
            view = ImageUtils.buildImageView(context, container, mature, selectedThumb, thumbImage);
        }

        return view;
    }

    @Override
    public DVNTImage getPreviewImage(Activity context) {
        // With a width of 0, selectThumb skips the search, so this always returns the preview
        // image captured in the constructor.
        return selectThumb(context, 0, 0);
    }

    /**
     * Scans the thumbs in list order and takes the first one at least as wide as the requested
     * width. For example, with widths 150, 300 and 600 and a request of 250, it returns the
     * 300-wide thumb. If none is wide enough, the width is 0 or less, or there are no thumbs, it
     * returns the preview image. The height is not used.
     */
    public DVNTImage selectThumb(Activity context, int width, int height) {
        DVNTImage selectedImage = image;
        List<DVNTImage> thumbs = deviation.getThumbs();
        if (thumbs != null && !thumbs.isEmpty()) {
            if (width > 0) {
                // Search first image big enough to fill width.
                for (DVNTImage image : thumbs) {
                    if (image.getWidth() >= width) {
                        selectedImage = image;
                        break;
                    }
                }
            }
        }

        return selectedImage;
    }

    @Override
    public View createFullView(final Context context) {
        // Sets the static gallery type that createThumbView reads, so this affects every later
        // thumbnail pick in the process.
        ImageUtils.setGalleryType(GalleryType.FULLVIEW);

        ImageFullView view = new ImageFullView(context);

        // Pick a thumb, hopefully the full content of the deviation
        // Is it faster to pick a smaller thumb that looks the same on screen?
        // Maybe it really depend of the implementation of the full view.

        DVNTImage fullSize = null;

        if (fullImage != null) {
            fullSize = fullImage;
        } else if (image != null) {
            // The cast means this fallback only works when the context is an Activity; the screen
            // size is the target for the thumb.
            fullSize = ImageUtils.pickThumbForDeviation((Activity) context, deviation, image, Graphics.getScreenWidth(context), Graphics.getScreenHeight(context), true);
        }

        if (fullSize != null) {
            DVNTImage smallestThumb = DeviationUtils.getSmallestThumb((DVNTThumbable) deviation);
            // When the smallest thumb has the same width as the chosen image, it is dropped, so
            // that showImage isn't given a second image of the same width.
            if (smallestThumb != null && smallestThumb.getWidth() == fullSize.getWidth()) {
                smallestThumb = null;
            }

            view.showImage(fullSize, smallestThumb, mature, true);
        }

        return view;
    }

    @Override
    public DeviationType getType() {
        return DeviationType.IMAGE;
    }
}
