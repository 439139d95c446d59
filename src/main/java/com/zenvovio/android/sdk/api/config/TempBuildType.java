package com.zenvovio.android.sdk.api.config;

/**
 * The kind of pre-release build the app is, sent in lower case as the "dA-app-build" header so the
 * server can tell test builds apart.
 */
public enum TempBuildType {
    ALPHA,
    BETA,
    RC
}
