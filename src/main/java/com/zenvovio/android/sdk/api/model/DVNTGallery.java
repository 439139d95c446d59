/*
 * Adds only a typed list, so Gson can read gallery folder pages.
 */
package com.zenvovio.android.sdk.api.model;

import java.util.ArrayList;

/**
 * A gallery folder.
 */
public class DVNTGallery extends DVNTGallection {
    public static class List extends ArrayList<DVNTGallery> {
    }
}
