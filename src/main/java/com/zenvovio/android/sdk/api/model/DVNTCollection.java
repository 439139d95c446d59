/*
 * Its named List subclass gives Gson a concrete element type for arrays of collections.
 */
package com.zenvovio.android.sdk.api.model;

import java.util.ArrayList;

/**
 * A collection (favourites) folder.
 */
public class DVNTCollection extends DVNTGallection {
    public static class List extends ArrayList<DVNTCollection> {
    }
}
