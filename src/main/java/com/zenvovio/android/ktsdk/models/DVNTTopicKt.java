/*
 * Holds a single constant, VIEW_ALL_CANONICAL_NAME, whose value is view_all.
 */
package com.zenvovio.android.ktsdk.models;

/**
 * Topic
 */

public final class DVNTTopicKt {
    public static final String VIEW_ALL_CANONICAL_NAME = "view_all";
}
