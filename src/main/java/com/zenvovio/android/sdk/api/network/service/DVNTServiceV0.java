/*
 * Declares two Retrofit GET calls under the shared /api/oauth2 prefix; each takes the access token
 * as a query parameter and returns its parsed model.
 */
package com.zenvovio.android.sdk.api.network.service;

import com.zenvovio.android.sdk.api.model.DVNTDamnToken;
import com.zenvovio.android.sdk.api.model.DVNTStashSpace;

import retrofit.http.GET;
import retrofit.http.Query;

public interface DVNTServiceV0 {

    static final String VERSION_PREFIX = "/api/oauth2";

    @GET(VERSION_PREFIX + "/user/damntoken")
    DVNTDamnToken damnToken(@Query("access_token") String accessToken);

    @GET(VERSION_PREFIX + "/stash/space")
    DVNTStashSpace stashSpace(@Query("access_token") String accessToken);
}
