/*
 * Fetches the stash space figures with only the access token. It extends the V0 base rather than
 * V1 and, having no fields, keeps that base's equality and hashing.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStashSpace;


/**
 * The signed-in user's stash space: used and available.
 */
public class DVNTStashSpaceRequestV0 extends DVNTAsyncRequestV0<DVNTStashSpace> {

    public DVNTStashSpaceRequestV0() {
        super(DVNTStashSpace.class);
    }

    @Override
    protected DVNTStashSpace sendRequest(String accessToken) {
        return getService().stashSpace(accessToken);
    }
}
