package com.zenvovio.android.sdk.api.model;

/**
 * A model that carries sized images of itself (thumbs, preview, content), as deviations and
 * stash items do.
 */
public interface DVNTThumbable {
    DVNTImage.List getThumbs();

    DVNTImage getPreview();

    DVNTImage getContent();
}
