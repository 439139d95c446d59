/*
 * Retrofit interface for the OAuth2 token endpoints. Each method is the Java signature of a Kotlin
 * suspend function, taking a trailing Continuation and returning Object. The three token POSTs
 * differ only in the grant_type fixed in the URL query, and each sends the client credentials as
 * form fields. revoke and whoAmI act on a token the caller already holds.
 */
package com.zenvovio.android.ktsdk.services;

import com.zenvovio.android.ktsdk.auth.DVNTAccessTokenResponse;
import com.zenvovio.android.ktsdk.models.DVNTSuccess;
import com.zenvovio.android.ktsdk.models.user.DVNTWhoAmIResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DVNTTokenService {
    @FormUrlEncoded
    @POST("/oauth2/token?grant_type=client_credentials")
    Object newClientToken(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, Continuation<? super DVNTAccessTokenResponse> continuation);

    @FormUrlEncoded
    @POST("/oauth2/token?grant_type=authorization_code")
    Object newUserToken(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("code") String code, @Field("redirect_uri") String redirectUri, Continuation<? super DVNTAccessTokenResponse> continuation);

    @FormUrlEncoded
    @POST("/oauth2/token?grant_type=refresh_token")
    Object refreshUserToken(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("refresh_token") String refreshToken, Continuation<? super DVNTAccessTokenResponse> continuation);

    @FormUrlEncoded
    @POST("/oauth2/revoke")
    Object revoke(@Field("token") String token, @Field("revoke_refresh_only") boolean revokeRefreshOnly, Continuation<? super DVNTSuccess> continuation);

    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it relative to the
     * base URL's path rather than its host root. The token goes in the URL query, not a form body.
     */
    @GET("api/v1/oauth2/user/whoami")
    Object whoAmI(@Query("access_token") String accessToken, Continuation<? super DVNTWhoAmIResponse> continuation);
}
