package com.zenvovio.android.sdk.api.model;

/**
 * A stash item or folder as the metadata endpoint sends it.
 */
public class DVNTStashEntryMetadata extends DVNTStashItem {
}
