/*
 * Sends a parameterless check call through placebo and returns its status. As a GroupableRequest
 * it reports the placebo endpoint constant, an empty GET map and null POST arguments. Having no
 * fields, it keeps the base class's equality and hashing.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStatus;
import com.zenvovio.android.sdk.api.network.service.DVNTServiceV1;

import com.google.common.reflect.TypeToken;

import java.util.HashMap;

/**
 * Checks that the session's token is accepted.
 */
public class DVNTPlaceboRequestV1 extends DVNTAsyncRequestV1<DVNTStatus> implements GroupableRequest {

    public DVNTPlaceboRequestV1() {
        super(DVNTStatus.class);
    }

    @Override
    protected DVNTStatus sendRequest(String accessToken) {
        return getService().placebo(accessToken);
    }

    @Override
    public String getGroupEndpoint() {
        return DVNTServiceV1.PLACEBO_ENDPOINT;
    }

    @Override
    public HashMap<String, Object> getGETArguments() {
        HashMap<String, Object> arguments = new HashMap<>();
        return arguments;
    }

    @Override
    public HashMap<String, Object> getPOSTArguments() {
        return null;
    }
}
