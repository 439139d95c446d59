/*
 * Retrofit interface that sends a pixel as an asynchronous GET. The path is the tracking URL, and
 * the query carries the session, timestamp, event data and extra parameters. The path and the e
 * value are sent without further encoding because the caller has already encoded them.
 */
package com.zenvovio.datoolkit.pixeltracker;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface DVNTPixelTrackerService {

    @GET("/{url}")
    void sendPixel(@Path(value = "url", encode = false) String trackingUrl,
                   @Query("d")                           String session,
                   @Query("ts")                          Long timestamp,
                   @Query(value = "e", encodeValue = false)
                   String encodedEventData,
                   @QueryMap Map<String, String> additionalEventData,
                   Callback<Object> callback);
}
