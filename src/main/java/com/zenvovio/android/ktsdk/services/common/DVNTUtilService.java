/*
 * Declares a Retrofit interface for general endpoints: the placebo call, the mltmeter listing,
 * reading, updating and registering push notification settings, and event logging. Each method
 * takes the access token and ends in a Continuation, so Kotlin callers use it as a suspend
 * function and get the decoded response when the call resumes.
 */
package com.zenvovio.android.ktsdk.services.common;

import com.zenvovio.android.ktsdk.models.DVNTMltMeterResult;
import com.zenvovio.android.ktsdk.models.DVNTPushNotificationsSettings;
import com.zenvovio.android.ktsdk.models.DVNTStatus;
import com.zenvovio.android.ktsdk.models.DVNTSuccess;
import com.zenvovio.android.ktsdk.models.logs.DVNTLogResponse;
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DVNTUtilService {
   @GET("/api/v1/oauth2/placebo")
   Object placebo(@Query("access_token") String accessToken, Continuation<? super DVNTStatus> continuation);

   /**
    * exclude_items is a List, so Retrofit repeats the query parameter once per item; limit is a
    * primitive int and is always sent, while a null seed or expand is left out.
    */
   @GET("/api/v1/oauth2/mltmeter")
   Object mltMeter(@Query("access_token") String accessToken, @Query("seed") String seed, @Query("exclude_items") List<String> excludeItems, @Query("limit") int limit, @Query("expand") String expand, Continuation<? super DVNTMltMeterResult> continuation);

   @GET("/api/v1/oauth2/push/settings")
   Object getPushNotificationSettings(@Query("access_token") String accessToken, Continuation<? super DVNTPushNotificationsSettings> continuation);

   /**
    * Each settings entry becomes its own form field beside access_token; Retrofit rejects a null
    * key or value in the map.
    */
   @FormUrlEncoded
   @POST("/api/v1/oauth2/push/settings/update")
   Object updatePushNotificationsSettings(@Field("access_token") String accessToken, @FieldMap Map<String, String> settings, Continuation<? super DVNTSuccess> continuation);

   @FormUrlEncoded
   @POST("/api/v1/oauth2/push/register")
   Object registerForPushNotifications(@Field("access_token") String accessToken, @Field("device_token") String deviceToken, Continuation<? super DVNTSuccess> continuation);

   /**
    * Unlike the form posts above, the events travel as a body serialized by the configured
    * converter, so the token goes in the URL query.
    */
   @POST("/api/v1/oauth2/log")
   Object log(@Query("access_token") String accessToken, @Body List<DVNTTopicEvent> events, Continuation<? super DVNTLogResponse> continuation);
}
