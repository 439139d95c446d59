package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.network.service.DVNTServiceV1Flavored;

/**
 * A request on the V1 API's account, push, notes and deletion endpoints (DVNTServiceV1Flavored).
 */
public abstract class DVNTAsyncRequestV1Extra<RESULT> extends DVNTBaseAsyncRequest<RESULT, DVNTServiceV1Flavored> {

    public DVNTAsyncRequestV1Extra(Class<RESULT> resultClass) {
        super(resultClass, DVNTServiceV1Flavored.class);
    }
}
