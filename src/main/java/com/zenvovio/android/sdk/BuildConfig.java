package com.zenvovio.android.sdk;

/**
 * The Java SDK library's build constants, as the Android build generates them for a library module
 * (a release build), with the API version the SDK speaks.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvovio.android.sdk";
    public static final String BUILD_TYPE = "release";
    /**
     * The API version sent with every request (the "dA-minor-version" header).
     */
    public static final Integer API_VERSION = 20210526;
}
