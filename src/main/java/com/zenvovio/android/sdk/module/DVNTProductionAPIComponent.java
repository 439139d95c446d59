package com.zenvovio.android.sdk.module;

import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

import javax.inject.Singleton;

/**
 * Component for the production API client, provides methods to inject dependencies into the API client
 */
@Singleton
public interface DVNTProductionAPIComponent {
    /**
     * Fills the members of a client that already exists; the client is passed in, not built here.
     */
    void inject(DVNTAsyncAPI apiClient);
}
