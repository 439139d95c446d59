/*
 * Asks the service who the signed-in user is, caches the answer for one minute under a fixed key,
 * and marks the request as not cancellable.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;

public class DVNTWhoAmIRequestV1 extends DVNTAsyncRequestV1<DVNTWhoAmIResponse> {

    public DVNTWhoAmIRequestV1() {
        super(DVNTWhoAmIResponse.class);
    }

    @Override
    protected DVNTWhoAmIResponse sendRequest(String accessToken) {
        return getService().whoAmI(accessToken);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // One minute cache
        return 1000 * 60 * 1;
    }

    @Override
    public String getCacheKey() {
        // A constant key means every instance shares one cache entry.
        return "whoami";
    }

    @Override
    public boolean isCancellable() {
        return false;
    }
}
