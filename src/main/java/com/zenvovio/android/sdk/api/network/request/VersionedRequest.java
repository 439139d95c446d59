/*
 * Lets a request expose and change the version string it uses.
 */
package com.zenvovio.android.sdk.api.network.request;

public interface VersionedRequest {
    String getVersion();
    void setVersion(String version);
}
