package com.zenvovio.android.damobile.util;

/**
 * What kind of deviation an item is, which decides the view that shows it: an image, a piece of
 * literature, a journal, a placeholder for an item that is still loading, or a kind the app can't
 * show.
 */
public enum DeviationType {
    IMAGE, LITERATURE, JOURNAL, PLACEHOLDER, UNKNOWN
}
