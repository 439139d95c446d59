package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.network.service.DVNTServiceV0;

/**
 * A request on the older V0 API's service interface (/api/oauth2/...).
 */
public abstract class DVNTAsyncRequestV0<RESULT> extends DVNTBaseAsyncRequest<RESULT, DVNTServiceV0> {

    public DVNTAsyncRequestV0(Class<RESULT> resultClass) {
        super(resultClass, DVNTServiceV0.class);
    }
}
