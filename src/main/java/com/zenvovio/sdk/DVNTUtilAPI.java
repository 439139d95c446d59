package com.zenvovio.sdk;

import com.zenvovio.sdk.log.DVNTLogResponse;
import com.zenvovio.sdk.log.DVNTTopicEvent;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * The token goes in the query string and the events go in the request body.
 */
public interface DVNTUtilAPI {

    /**
     * Posts the given log events, authenticated by the access token.
     */
    @POST("/log")
    Observable<DVNTLogResponse> logEvents(@Query("token") String accessToken, @Body List<DVNTTopicEvent> events);

}
