/*
 * Declares HTTP routes for Retrofit, each method mapping one call to a path under VERSION_PREFIX.
 * Every method sends the access token as a query parameter, and its other inputs as path segments,
 * query parameters or form fields. GET routes carry their inputs in the URL, while FormUrlEncoded
 * POST routes put theirs in the body. Each return type is the model class the response body is
 * parsed into, so two methods can share one path and differ only in how the answer is read.
 */
package com.zenvovio.android.sdk.api.network.service;

import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessages;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackStackedPage;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTNotes;
import com.zenvovio.android.sdk.api.model.DVNTNotesFolders;
import com.zenvovio.android.sdk.api.model.DVNTPushNotificationsSettings;
import com.zenvovio.android.sdk.api.model.DVNTSendNoteResults;
import com.zenvovio.android.sdk.api.model.DVNTStatus;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationResponse;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTCategoriesWrapper;

import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The V1 API's account, notes, notifications, push and deletion endpoints, for the requests built on
 * DVNTAsyncRequestV1Extra. Like DVNTServiceV1 it is a Retrofit 1 interface: each call is synchronous
 * and runs on the spice service's threads. Retrofit 1 allows no interface inheritance, so it stands
 * on its own.
 */
public interface DVNTServiceV1Flavored {

    /**
     * Annotation values must be compile-time constants, so the prefix is a constant String that
     * each path concatenates. Changing it moves every route at once.
     */
    String VERSION_PREFIX = "/api/v1/oauth2";

    @GET(VERSION_PREFIX + "/deviation/delete/{deviationid}")
    DVNTSuccess deleteDeviation(
            @Query("access_token") String accessToken,
            @Path("deviationid") String deviationId);

    /**
     * A test route: the given code is sent as a query parameter, and the answer is read as a
     * status object.
     */
    @GET(VERSION_PREFIX + "/test/error")
    DVNTStatus errorUtil(
            @Query("access_token") String accessToken,
            @Query("code") String code);

    /**
     * Sends the account's recovery mail, found by user name or by email.
     */
    @GET(VERSION_PREFIX + "/user/account/recovery")
    DVNTSuccess recoverAccount(
            @Query("access_token") String accessToken,
            @Query("username") String username,
            @Query("email") String email);

    /**
     * A form-encoded POST: the token stays in the URL while the other values go in the body. The
     * three booleans are primitives and are sent as true or false on every call.
     */
    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/user/account/create")
    DVNTSuccess createAccount(
            @Query("access_token") String accessToken,
            @Field("username") String username,
            @Field("email") String email,
            @Field("password") String password,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("newsletter") boolean newsletter,
            @Field("agree_tos") boolean agreeTos,
            @Field("show_mature") boolean showMature);

    /**
     * Sends username, password and email as query parameters of a GET and reads the answer as a
     * validation response.
     */
    @GET(VERSION_PREFIX + "/user/account/validate")
    DVNTAccountValidateResponse validateAccount(
            @Query("access_token") String accessToken,
            @Query("username") String username,
            @Query("password") String password,
            @Query("email") String email);

    /**
     * Unlike createAccount, newsletter and show_mature are Strings here and option is a boxed
     * Boolean. Each can therefore be null, and Retrofit then leaves it out of the form.
     */
    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/user/account/update")
    DVNTSuccess updateAccount(
            @Query("access_token") String accessToken,
            @Field("newsletter") String newsletter,
            @Field("show_mature") String showMature,
            @Field("new_email") String newEmail,
            @Field("new_password") String newPassword,
            @Field("option") Boolean option);

    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/user/account/verify/resend")
    DVNTSuccess resendVerificationEmail(
            @Query("access_token") String accessToken,
            @Field("newsletter_email") String newsletterEmail,
            @Field("general_email") String generalEmail);

    /**
     * The device token is posted as a form field, with the token for access kept in the URL.
     */
    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/push/register")
    DVNTSuccess registerForPushNotifications(
            @Query("access_token") String accessToken,
            @Field("device_token") String deviceToken);

    @GET(VERSION_PREFIX + "/push/settings")
    DVNTPushNotificationsSettings getPushNotificationsSettings(
            @Query("access_token") String accessToken);

    /**
     * Each map entry becomes one form field under its key, for example send[note]=true. An empty
     * map posts a body with no settings fields.
     */
    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/push/settings/update")
    DVNTSuccess updatePushNotificationsSettings(
            @Query("access_token") String accessToken,
            @FieldMap Map<String, String> settings);

    /**
     * The list comes back inside DVNTCategoriesWrapper, not as a bare list.
     */
    @GET(VERSION_PREFIX + "/browse/categorytree")
    DVNTCategoriesWrapper<DVNTCategory.List> getCategoryTree(
            @Query("access_token") String accessToken,
            @Query("catpath") String catpath,
            @Query("filtered") Boolean filtered);

    /**
     * Shares its URL with feedbackUnstackedMessages. The two differ in max_stacks versus max_depth
     * and in the type the response is parsed into, so the stack value a caller sends must match
     * the shape the chosen method expects.
     */
    @GET(VERSION_PREFIX + "/messages/feedback")
    DVNTFeedbackStackedPage feedbackStackedMessages(
            @Query("access_token") String accessToken,
            @Query("type") String type,
            @Query("cursor") String cursor,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            @Query("max_stacks") Integer maxStacks,
            @Query("stack") Boolean stack);

    @GET(VERSION_PREFIX + "/messages/feedback")
    DVNTFeedbackMessages feedbackUnstackedMessages(
            @Query("access_token") String accessToken,
            @Query("type") String type,
            @Query("cursor") String cursor,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            @Query("max_depth") Integer maxDepth,
            @Query("stack") Boolean stack);

    /**
     * The stack id goes into the path. The remaining inputs are query parameters, and each is left
     * out when null.
     */
    @GET(VERSION_PREFIX + "/messages/feedback/{stackid}")
    DVNTFeedbackMessages feedbackMessagesForStack(
            @Query("access_token") String accessToken,
            @Path("stackid") String stackId,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            @Query("max_depth") Integer maxDepth);

    @GET(VERSION_PREFIX + "/messages/mentions")
    DVNTFeedbackMessages feedbackMentions(
            @Query("access_token") String accessToken,
            @Query("cursor") String cursor,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            @Query("max_depth") Integer maxDepth);

    /**
     * Lists notes for one folder, with limit and offset as query parameters.
     */
    @GET(VERSION_PREFIX + "/notes/notes")
    DVNTNotes notesInFolder(
            @Query("access_token") String accessToken,
            @Query("folderid") String folderId,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset);

    @GET(VERSION_PREFIX + "/notes/{noteid}")
    DVNTNote note(
            @Query("access_token") String accessToken,
            @Path("noteid") String noteId);

    @GET(VERSION_PREFIX + "/notes/folders")
    DVNTNotesFolders notesFolders(
            @Query("access_token") String accessToken);

    /**
     * A List field repeats its name once per element; for example, two ids give
     * noteids[]=a&noteids[]=b. The same holds for markNotes, moveNotesIntoFolder and the to[]
     * recipients of sendNote.
     */
    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/notes/delete")
    DVNTSuccess deleteNotes(
            @Query("access_token") String accessToken,
            @Field("noteids[]") List<String> noteIds);

    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/notes/mark")
    DVNTSuccess markNotes(
            @Query("access_token") String accessToken,
            @Field("noteids[]") List<String> noteIds,
            @Field("mark_as") String markAs);

    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/notes/move")
    DVNTSuccess moveNotesIntoFolder(
            @Query("access_token") String accessToken,
            @Field("noteids[]") List<String> noteIds,
            @Field("folderid") String folderId);

    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/notes/send")
    DVNTSendNoteResults sendNote(
            @Query("access_token") String accessToken,
            @Field("to[]") List<String> recipients,
            @Field("subject") String subject,
            @Field("body") String body,
            @Field("folderid") String folderId);

    /**
     * Cursor and limit are query parameters and are dropped when null.
     */
    @GET(VERSION_PREFIX + "/watch/recommendations")
    DVNTWatchRecommendationResponse watchRecommendations(
            @Query("access_token") String accessToken,
            @Query("cursor") String cursor,
            @Query("limit") Integer limit);

    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/watch/recommendations/unsuggest")
    DVNTSuccess unsuggestArtist(
            @Query("access_token") String accessToken,
            @Field("userid") String userId);

    /**
     * The Java names differ from the wire names: about is sent as bio, and the birthday as
     * dob_month and dob_day. Each null value is left out of the form.
     */
    @FormUrlEncoded
    @POST(VERSION_PREFIX + "/user/profile/update")
    DVNTSuccess updateUserProfile(
            @Query("access_token") String accessToken,
            @Field("show_mature") Boolean showMature,
            @Field("dob_month") Integer birthdayMonth,
            @Field("dob_day") Integer birthdayDay,
            @Field("real_name") String realName,
            @Field("bio") String about,
            @Field("gender") Integer gender,
            @Field("website") String website,
            @Field("location") String location);
}
