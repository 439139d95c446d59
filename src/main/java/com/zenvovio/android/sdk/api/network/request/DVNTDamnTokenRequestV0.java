/*
 * Fetches a damn token through the service for the given access token; the token class tells the
 * V0 base which response type to expect.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDamnToken;

public class DVNTDamnTokenRequestV0 extends DVNTAsyncRequestV0<DVNTDamnToken> {

    public DVNTDamnTokenRequestV0() {
        super(DVNTDamnToken.class);
    }

    @Override
    protected DVNTDamnToken sendRequest(String accessToken) {
        return getService().damnToken(accessToken);
    }
}
