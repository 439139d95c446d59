/*
 * Declares the Retrofit token call made before any access token exists: a form-encoded POST to
 * /oauth2/token with username, password, scope and grant type, plus an Authorization header.
 */
package com.zenvovio.android.sdk.api.network.service;

import com.zenvovio.android.sdk.api.model.DVNTAccessToken;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public interface DVNTServiceAnonymous {

    @POST("/oauth2/token")
    @FormUrlEncoded
    DVNTAccessToken login(@Field("username") String username, @Field("password") String password,
                          @Header("Authorization") String authorizationHeader,
                          @Field("scope") String scope,
                          @Field("grant_type") String grantType);

}
