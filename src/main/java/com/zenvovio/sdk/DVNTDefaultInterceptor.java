/*
 * Retrofit interceptor that adds every entry of two header maps to each outgoing request, fixed
 * headers first and extra headers second.
 */
package com.zenvovio.sdk;

import java.util.Map;

import retrofit.RequestInterceptor;

public class DVNTDefaultInterceptor implements RequestInterceptor {
    Map<String, String> headers;
    Map<String, String> extraHeadersMap;

    /**
     * Both maps are kept by reference and must be non-null; later changes to them apply to later
     * requests.
     */
    public DVNTDefaultInterceptor(Map<String, String> headersMap, Map<String, String> extraHeadersMap) {
        this.headers = headersMap;
        this.extraHeadersMap = extraHeadersMap;
    }

    @Override
    public void intercept(RequestFacade requestFacade) {
        for (String headerKey : headers.keySet()) {
            requestFacade.addHeader(headerKey, headers.get(headerKey));
        }

        for (String headerKey : extraHeadersMap.keySet()) {
            requestFacade.addHeader(headerKey, extraHeadersMap.get(headerKey));
        }
    }
}
