/*
 * Binds the image of simple DAML content. bindDamlImage chooses between showing the unavailable
 * view, hiding the image, or loading an image into the view. findImage supplies that image by
 * searching the deviations, then the thumbs, then the stash items, and returning the first image
 * it finds.
 */
package com.zenvovio.android.damobile.util.markup;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.ImageLoadUtils;
import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTStashItem;
import com.zenvovio.android.sdk.api.model.DVNTThumbable;

/**
 * Shows the image of simple DAML content (a status or repost body): the first embedded deviation,
 * thumb or stash item that has an image.
 */
public class SimpleDAMLHelper {

    /**
     * Content marked unavailable shows the unavailable view instead of the image; content with no
     * image hides both.
     */
    public static void bindDamlImage(Activity activity, SimpleDAMLContent content, SimpleDraweeView imageView, View unavailableView) {
        // Unavailable content returns before any image search, so the image view stays hidden even
        // when the content does carry images.
        if (content.isUnavailable()) {
            imageView.setVisibility(View.GONE);
            unavailableView.setVisibility(View.VISIBLE);
            return;
        }
        unavailableView.setVisibility(View.GONE);
        DVNTImage image = findImage(content);
        if (image == null || image.getSrc() == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // A height of zero or less would give a bad division, so the view's aspect ratio is then
        // left as it is. For example, an image 800 wide and 600 high gives a ratio of about 1.33.
        if (image.getHeight() > 0) {
            imageView.setAspectRatio((float) image.getWidth() / image.getHeight());
        }
        ImageLoadUtils.loadUri(imageView, Uri.parse(image.getSrc()));
    }

    private static DVNTImage findImage(SimpleDAMLContent content) {
        // The order sets priority: an image among the deviations wins over any thumb. A null list
        // is skipped.
        for (DVNTAbstractDeviation.List list : new DVNTAbstractDeviation.List[]{content.getDeviations(), content.getThumbs()}) {
            if (list == null) {
                continue;
            }
            for (DVNTAbstractDeviation deviation : list) {
                // An entry is passed over when it is not thumbable, when it is deleted, or when it
                // is thumbable but has no preview image.
                if (deviation instanceof DVNTThumbable && !deviation.isDeleted()) {
                    DVNTImage image = DeviationUtils.getPreviewImage((DVNTThumbable) deviation);
                    if (image != null) {
                        return image;
                    }
                }
            }
        }
        if (content.getStashItems() != null) {
            for (DVNTStashItem stashItem : content.getStashItems()) {
                // A stash item's preview takes priority over its content image. An item that has
                // neither is skipped.
                DVNTImage image = stashItem.getPreview() != null ? stashItem.getPreview() : stashItem.getContent();
                if (image != null) {
                    return image;
                }
            }
        }
        // A null result makes bindDamlImage hide the image view.
        return null;
    }
}
