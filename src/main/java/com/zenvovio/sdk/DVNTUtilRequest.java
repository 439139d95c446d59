/*
 * Base for requests on DVNTUtilAPI, fixing the API class and the path api/v1/oauth2 for subclasses
 * such as DVNTLogRequest.
 */
package com.zenvovio.sdk;

public abstract class DVNTUtilRequest<T extends DVNTAPIResponse> extends DVNTRequest<T, DVNTUtilAPI> {


    @Override
    protected Class<DVNTUtilAPI> getApiClass() {
        return DVNTUtilAPI.class;
    }

    @Override
    protected String getPath() {
        return "api/v1/oauth2";
    }
}
