/*
 * Holds a private prefix string equal to the path that every DVNTBrowseService endpoint starts
 * with.
 */
package com.zenvovio.android.ktsdk.services.browse;

/**
 * Browse service
 */

public final class DVNTBrowseServiceKt {
    private static final String BROWSE_PREFIX = "/api/v1/oauth2/browse";
}
