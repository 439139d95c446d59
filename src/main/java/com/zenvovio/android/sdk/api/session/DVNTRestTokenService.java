/*
 * Retrofit interface for the OAuth2 token endpoints: each method posts form-encoded fields and
 * hands its result to the given callback instead of returning it. Three grants return an access
 * token: client credentials, an authorization code exchange, and a refresh. A fourth call revokes
 * a token.
 */
package com.zenvovio.android.sdk.api.session;

import com.zenvovio.android.sdk.api.model.DVNTAccessToken;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface DVNTRestTokenService {

    @FormUrlEncoded
    @POST("/oauth2/token?grant_type=client_credentials")
    void newClientToken(@Field("client_id") String clientId,
                        @Field("client_secret") String clientSecret,
                        Callback<DVNTAccessToken> callback);

    @FormUrlEncoded
    @POST("/oauth2/token?grant_type=authorization_code")
    void newUserToken(@Field("client_id") String clientId,
                      @Field("client_secret") String clientSecret,
                      @Field("code") String authorizationCode,
                      @Field("redirect_uri") String redirectUri,
                      Callback<DVNTAccessToken> callback);

    /**
     * The user manager calls this with the refresh token of its current token, before openSession
     * clears that token.
     */
    @FormUrlEncoded
    @POST("/oauth2/token?grant_type=refresh_token")
    void refreshUserToken(@Field("client_id") String clientId,
                          @Field("client_secret") String clientSecret,
                          @Field("refresh_token") String refreshToken,
                          Callback<DVNTAccessToken> callback);

    /**
     * DVNTUserSessionManager.close passes the refresh token here with this flag set to true, and
     * only logs the outcome.
     */
    @FormUrlEncoded
    @POST("/oauth2/revoke")
    void revoke(@Field("token") String token,
                @Field("revoke_refresh_only") Boolean revokeRefreshOnly,
                Callback<DVNTSuccess> callback);
}
