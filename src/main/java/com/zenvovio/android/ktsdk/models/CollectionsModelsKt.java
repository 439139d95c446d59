/*
 * Holds two string constants naming the all-collections folder and the featured folder.
 */
package com.zenvovio.android.ktsdk.models;

/**
 * Collections Models
 */
public final class CollectionsModelsKt {
    public static final String ALL_FOLDERS_FOLDER_NAME = "all collections";
    public static final String FEATURED_FOLDER_NAME = "Featured";
}
