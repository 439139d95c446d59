package com.zenvovio.android.sdk.api.model;

/**
 * A stash item as the media endpoint sends it, with its files.
 */
public class DVNTStashMedia extends DVNTStashItem {
}
