package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.network.service.DVNTServiceV1;

/**
 * A request on the V1 API's service interface (/api/v1/oauth2/...).
 */
public abstract class DVNTAsyncRequestV1<RESULT> extends DVNTBaseAsyncRequest<RESULT, DVNTServiceV1> {

    public DVNTAsyncRequestV1(Class<RESULT> resultClass) {
        super(resultClass, DVNTServiceV1.class);
    }
}
