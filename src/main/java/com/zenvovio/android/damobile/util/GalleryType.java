package com.zenvovio.android.damobile.util;

/**
 * Where deviation images are being shown, so that the thumb picked for them fits: the torpedo grid,
 * the full view of one deviation, or the full-width list.
 */
public enum GalleryType {
    TORPEDO, FULLVIEW, FULLWIDTH
}
