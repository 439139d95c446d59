/*
 * Declares a Retrofit 1 REST interface that turns Java method calls into HTTP requests under
 * /api/v1/oauth2, covering browsing, deviations, collections, comments, watching, curated content,
 * profiles and accounts, feeds, galleries, stash uploads and publishing, statuses and one batched
 * aggregate call. Retrofit builds the implementation at runtime from the annotations. For each
 * call it fills @Path segments and appends @Query values, puts @Field values in a form body or
 * @Part values in a multipart body, and converts the reply into the declared model type. Every
 * method takes the access token as its first argument, and the only shared state is a set of
 * compile-time path and parameter-name constants.
 */
package com.zenvovio.android.sdk.api.network;

import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;
import com.zenvovio.android.sdk.api.model.DVNTAvatarResponse;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.api.model.DVNTCollection;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTCommentContextResponse;
import com.zenvovio.android.sdk.api.model.DVNTDeviationCommentsThread;
import com.zenvovio.android.sdk.api.model.DVNTDeviationContent;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTDeviationStats;
import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;
import com.zenvovio.android.sdk.api.model.DVNTFriendsResponse;
import com.zenvovio.android.sdk.api.model.DVNTGallery;
import com.zenvovio.android.sdk.api.model.DVNTMoreLikeThisPreviewResults;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;
import com.zenvovio.android.sdk.api.model.DVNTPostStatusResponse;
import com.zenvovio.android.sdk.api.model.DVNTPublishStashItemResponse;
import com.zenvovio.android.sdk.api.model.DVNTSearchedTag;
import com.zenvovio.android.sdk.api.model.DVNTStashDeleteResult;
import com.zenvovio.android.sdk.api.model.DVNTStashDelta;
import com.zenvovio.android.sdk.api.model.DVNTStashEntryMetadata;
import com.zenvovio.android.sdk.api.model.DVNTStashMedia;
import com.zenvovio.android.sdk.api.model.DVNTStashSubmitResponse;
import com.zenvovio.android.sdk.api.model.DVNTStatus;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.model.DVNTTag;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.zenvovio.android.sdk.api.model.DVNTWatchingInfo;
import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTPaginatedCuratedResultResponse;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTCategoriesWrapper;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTGroupedRequestResponse;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTMetadataWrapper;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTResultsWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface DVNTServiceV1 {

    String VERSION_PREFIX = "/api/v1/oauth2";

    /**
     * Used by placebo, a GET that sends nothing but the token and returns a DVNTStatus.
     */
    String PLACEBO_ENDPOINT = VERSION_PREFIX + "/placebo";

    /**
     * Read only by galleryFolders; per-folder gallery content uses its own literal path in
     * gallery.
     */
    String GALLERY_FOLDERS_ENDPOINT = VERSION_PREFIX + "/gallery/folders";

    /**
     * Read only by collectionFolders; a single collection folder is fetched through the literal
     * path in collection.
     */
    String COLLECTION_FOLDERS_ENDPOINT = VERSION_PREFIX + "/collections/folders";

    /**
     * Combined with the parameter-name constants below in deviationMetadata.
     */
    String DEVIATION_METADATA_ENDPOINT = VERSION_PREFIX + "/deviation/metadata";

    /**
     * Holds the same string that moreLikeThis writes out literally in its annotation, so an edit
     * here does not reach that method.
     */
    String MORE_LIKE_THIS_ENDPOINT = VERSION_PREFIX + "/browse/morelikethis";

    /**
     * Matches the literal path on moreLikeThisPreview, which does not read this constant.
     */
    String MORE_LIKE_THIS_PREVIEW_ENDPOINT = VERSION_PREFIX + "/browse/morelikethis/preview";

    /**
     * Same name as the seed query parameter, which moreLikeThis and moreLikeThisPreview spell
     * literally instead of reading this constant.
     */
    static final String SEED = "seed";

    /**
     * Query key for deviationMetadata; a List bound to it is sent as one repeated parameter per
     * element.
     */
    static final String DEVIATIONIDS = "deviationids";

    /**
     * Shared by deviationMetadata; stashDelta writes the same key as a literal.
     */
    static final String EXT_SUBMISSION = "ext_submission";

    /**
     * Shared by deviationMetadata; stashDelta writes the same key as a literal.
     */
    static final String EXT_CAMERA = "ext_camera";

    /**
     * Shared by deviationMetadata; stashDelta writes the same key as a literal.
     */
    static final String EXT_STATS = "ext_stats";

    /**
     * Used only by deviationMetadata; stashDelta has no collection flag.
     */
    static final String EXT_COLLECTION = "ext_collection";

    /* Browse Endpoints */

    @GET(PLACEBO_ENDPOINT)
    DVNTStatus placebo(@Query(value = "access_token") String accessToken);

    /**
     * Retrofit 1 expands the List into one deviationids parameter per element, so ["A","B"]
     * becomes deviationids=A&deviationids=B, and an empty list adds no deviationids at all. Each
     * of the four Boolean flags is sent only when non-null. With ext_stats = TRUE and the rest
     * null, only ext_stats=true follows the ids. The reply is unwrapped through
     * DVNTMetadataWrapper instead of the results or paginated wrappers used elsewhere.
     */
    @GET(DEVIATION_METADATA_ENDPOINT)
    DVNTMetadataWrapper<DVNTDeviationMetadata.List> deviationMetadata(@Query(value = "access_token") String accessToken,
                                                                      @Query(value = DEVIATIONIDS) List<String> deviationIds,
                                                                      @Query(value = EXT_SUBMISSION) Boolean ext_submission,
                                                                      @Query(value = EXT_CAMERA) Boolean ext_camera,
                                                                      @Query(value = EXT_STATS) Boolean ext_stats,
                                                                      @Query(value = EXT_COLLECTION) Boolean ext_collection);

    /**
     * Offset/limit paging. For example, browseHot(token, null, 0, 24) requests
     * /api/v1/oauth2/browse/hot?access_token=…&offset=0&limit=24, and category_path is dropped
     * because it is null.
     */
    @GET("/api/v1/oauth2/browse/hot")
    DVNTPaginatedResultResponse browseHot(@Query(value = "access_token") String accessToken,
            @Query(value = "category_path") String category_path,//optional
            @Query(value = "offset") Integer offset,//optional
            @Query(value = "limit") Integer limit);//optional

    /**
     * Adds a free-text q and a prints flag to the browseHot parameters. prints is a Boolean, so
     * passing null leaves it out just as with the optional arguments.
     */
    @GET("/api/v1/oauth2/browse/newest")
    DVNTPaginatedResultResponse browseNewest(@Query(value = "access_token") String accessToken,
                                             @Query(value = "category_path") String category_path,//optional
                                             @Query(value = "q") String query,//optional
                                             @Query(value = "prints") Boolean prints,
                                             @Query(value = "offset") Integer offset,//optional
                                             @Query(value = "limit") Integer limit);//optional

    /**
     * Same shape as browseNewest plus a timerange String, which is passed through unchanged; any
     * null argument other than the token is omitted from the URL.
     */
    @GET("/api/v1/oauth2/browse/popular")
    DVNTPaginatedResultResponse browsePopular(@Query(value = "access_token") String accessToken,
                                              @Query(value = "category_path") String category_path,//optional
                                              @Query(value = "q") String query,//optional
                                              @Query(value = "timerange") String timerange,//optional
                                              @Query(value = "prints") Boolean prints,
                                              @Query(value = "offset") Integer offset,//optional
                                              @Query(value = "limit") Integer limit);//optional

    /**
     * Takes a date String rather than a category. Unlike the other browse calls, it returns a
     * DVNTResultsWrapper of DVNTDeviationInfo.List rather than a DVNTPaginatedResultResponse, so
     * callers read results through that wrapper.
     */
    @GET("/api/v1/oauth2/browse/dailydeviations")
    DVNTResultsWrapper<DVNTDeviationInfo.List> browseDailyDeviations(@Query(value = "access_token") String accessToken,
                                                                     @Query(value = "date") String date,
                                                                     @Query(value = "offset") Integer offset,
                                                                     @Query(value = "limit") Integer limit);

    /**
     * Category-scoped listing with offset/limit paging. All three filters are boxed or String, so
     * any can be null and is then omitted.
     */
    @GET("/api/v1/oauth2/browse/undiscovered")
    DVNTPaginatedResultResponse browseUndiscovered(@Query(value = "access_token") String accessToken,
                                                   @Query(value = "category_path") String category_path,
                                                   @Query(value = "offset") Integer offset,
                                                   @Query(value = "limit") Integer limit);

    /**
     * The category path goes in catpath, not the category_path key used by the browse listings.
     * filtered is a Boolean that is omitted when null. getSubmissionCategoryTree returns the same
     * wrapper type from a different path.
     */
    @GET("/api/v1/oauth2/browse/categorytree")
    DVNTCategoriesWrapper<DVNTCategory.List> getCategoryTree(@Query(value = "access_token") String accessToken,
                                                             @Query(value = "catpath") String catpath,
                                                             @Query(value = "filtered") Boolean filtered);

    /**
     * Sends only the token and the tag_name text and returns a results wrapper of
     * DVNTSearchedTag.List, with no paging parameters.
     */
    @GET("/api/v1/oauth2/browse/tags/search")
    DVNTResultsWrapper<DVNTSearchedTag.List> browseSearchTags(@Query(value = "access_token") String accessToken,
                                                              @Query(value = "tag_name") String tag_name);

    /**
     * Lists by a single tag String with offset/limit paging and returns the same paginated type as
     * the other browse calls.
     */
    @GET("/api/v1/oauth2/browse/tags")
    DVNTPaginatedResultResponse browseTag(@Query(value = "access_token") String accessToken,
                                          @Query(value = "tag") String tag,
                                          @Query(value = "offset") Integer offset,
                                          @Query(value = "limit") Integer limit);

    /**
     * featured is a Boolean, so null omits it; username, offset and limit are likewise dropped
     * when null.
     */
    @GET("/api/v1/oauth2/browse/user/journals")
    DVNTPaginatedResultResponse browseUserJournals(@Query(value = "access_token") String accessToken,
                                                   @Query(value = "username") String username,
                                                   @Query(value = "featured") Boolean featured,
                                                   @Query(value = "offset") Integer offset,
                                                   @Query(value = "limit") Integer limit);

    /* Deviations Endpoints */

    @GET("/api/v1/oauth2/deviation/{deviationid}")
    DVNTDeviationInfo deviationInfo(@Query(value = "access_token") String accessToken,
                                    @Path(value = "deviationid") String deviationid);

    /**
     * Here the id travels as a deviationid query parameter, whereas deviationInfo puts it in the
     * path. Renaming the argument's annotation value would change the URL the server sees.
     */
    @GET("/api/v1/oauth2/deviation/content")
    DVNTDeviationContent deviationContent(@Query(value = "access_token") String accessToken,
                                          @Query(value = "deviationid") String deviationid);

    /**
     * Pages in two ways: offset_deviationid names a starting item, while offset and limit give a
     * numeric window. Either may be null and is then omitted.
     */
    @GET("/api/v1/oauth2/deviation/embeddedcontent")
    DVNTPaginatedResultResponse deviationEmbedded(@Query(value = "access_token") String accessToken,
                                                  @Query(value = "deviationid") String deviationid,
                                                  @Query(value = "offset_deviationid") String offset_deviationid,//optional
                                                  @Query(value = "offset") Integer offset,
                                                  @Query(value = "limit") Integer limit);

    /* Collections Endpoints */

    @GET(COLLECTION_FOLDERS_ENDPOINT)
    DVNTResultsWrapper<DVNTCollection.List> collectionFolders(@Query(value = "access_token") String accessToken,
                                                              @Query(value = "username") String username,
                                                              @Query(value = "calculate_size") boolean calculate_size,
                                                              @Query(value = "ext_preload") boolean ext_preload);

    /**
     * folderid is a required path segment, and null throws before sending. username, offset and
     * limit are query values omitted when null.
     */
    @GET("/api/v1/oauth2/collections/{folderid}")
    DVNTPaginatedResultResponse collection(@Query(value = "access_token") String accessToken,
                                           @Path(value = "folderid") String folderid,
                                           @Query(value = "username") String username,//optional
                                           @Query(value = "offset") Integer offset,
                                           @Query(value = "limit") Integer limit);

    /**
     * POST with the token in the query string and the ids in a form-encoded body. A null folderid
     * drops that field entirely, so only deviationid is posted.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/fave")
    DVNTSuccess fave(@Query(value = "access_token") String accessToken,
                     @Field(value = "deviationid") String deviationid,
                     @Field(value = "folderid") String folderid);

    /**
     * Mirrors fave with the same field names and return type, differing only in path.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/unfave")
    DVNTSuccess unfave(@Query(value = "access_token") String accessToken,
                       @Field(value = "deviationid") String deviationid,
                       @Field(value = "folderid") String folderid);

    /* Comments Endpoints */

    @GET("/api/v1/oauth2/comments/deviation/{deviationid}")
    DVNTDeviationCommentsThread commentsDeviation(@Query(value = "access_token") String accessToken,
                                             @Path(value = "deviationid") String deviationid,
                                             @Query(value = "commentid") String commentid,// Optional - view thread starting with comment with that id
                                             @Query(value = "offset") Integer offset,
                                             @Query(value = "limit") Integer limit);

    /**
     * Unlike fave, the token here is a form field in the body. A null commentid omits the field,
     * while an empty String still sends commentid= with no value, so the two are not the same
     * request.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/deviation/{deviationid}")
    DVNTComment commentsDeviationPost(@Field(value = "access_token") String accessToken,
                                  @Path(value = "deviationid") String deviationid,
                                  @Field(value = "commentid") String commentid,// If this is a reply to any existing comment, provide its id, else leave it empty
                                  @Field(value = "body") String body);// Your reply text

    /**
     * Same parameter shape and return type as commentsDeviation, keyed by a statusid path segment
     * instead of a deviation id.
     */
    @GET("/api/v1/oauth2/comments/status/{statusid}")
    DVNTDeviationCommentsThread commentsStatus(@Query(value = "access_token") String accessToken,
                                                  @Path(value = "statusid") String statusid,
                                                  @Query(value = "commentid") String commentid,// Optional - view thread starting with comment with that id
                                                  @Query(value = "offset") Integer offset,
                                                  @Query(value = "limit") Integer limit);

    /**
     * Same form layout as commentsDeviationPost, with the token, commentid and body in the form
     * body and statusid in the path.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/status/{statusid}")
    DVNTComment commentsStatusPost(@Field(value = "access_token") String accessToken,
                                      @Path(value = "statusid") String statusid,
                                      @Field(value = "commentid") String commentid,// If this is a reply to any existing comment, provide its id, else leave it empty
                                      @Field(value = "body") String body);// Your reply text


    /**
     * Profile comments are keyed by a username path segment. commentid, offset and limit are
     * omitted when null.
     */
    @GET("/api/v1/oauth2/comments/profile/{username}")
    DVNTDeviationCommentsThread commentsUserProfile(@Query(value = "access_token") String accessToken,
                                                       @Path(value = "username") String username,
                                                       @Query(value = "commentid") String commentid,// Optional - view thread starting with comment with that id
                                                       @Query(value = "offset") Integer offset,
                                                       @Query(value = "limit") Integer limit);

    /**
     * Same form layout as the other comment posts, with the username in the path and the token
     * inside the form body.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/profile/{username}")
    DVNTComment commentsUserProfilePost(@Field(value = "access_token") String accessToken,
                                           @Path(value = "username") String username,
                                           @Field(value = "commentid") String commentid,// If this is a reply to any existing comment, provide its id, else leave it empty
                                           @Field(value = "body") String body);// Your reply text

    /**
     * ext_item is a primitive boolean, so it is always sent and false appears in the URL as
     * ext_item=false. The comment id is a path segment before /siblings.
     */
    @GET("/api/v1/oauth2/comments/{commentid}/siblings")
    DVNTCommentContextResponse commentContext(@Query(value = "access_token") String accessToken,
                                              @Path(value = "commentid") String commentid,
                                              @Query(value = "ext_item") boolean ext_item,
                                              @Query(value = "offset") Integer offset,
                                              @Query(value = "limit") Integer limit);

    /* Friends Endpoints */

    @GET("/api/v1/oauth2/user/friends/watching/{username}")
    DVNTWatchingInfo watching(@Query(value = "access_token") String accessToken,
                              @Path(value = "username") String username);

    /**
     * Each of the eight flags is a primitive boolean, so every one is always posted, false
     * included. For example, watch(token, "name", true, true, false, false, false, false, false,
     * false) posts watch[friend]=true, watch[deviations]=true and the other six as false. The
     * bracketed keys are posted exactly as written.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/friends/watch/{username}")
    DVNTSuccess watch(@Query(value = "access_token") String accessToken,
                      @Path(value = "username") String username,
                      @Field(value = "watch[friend]") boolean friend,
                      @Field(value = "watch[deviations]") boolean watchOnDeviations,
                      @Field(value = "watch[journals]") boolean watchOnJournals,
                      @Field(value = "watch[forum_threads]") boolean watchOnThreads,
                      @Field(value = "watch[critiques]") boolean critiques,
                      @Field(value = "watch[scraps]") boolean scraps,
                      @Field(value = "watch[activity]") boolean activity,
                      @Field(value = "watch[collections]") boolean collections);

    /**
     * Shares its parameter list and DVNTFriendsResponse type with watchers; only the path differs.
     */
    @GET("/api/v1/oauth2/user/friends/{username}")
    DVNTFriendsResponse friends(@Query(value = "access_token") String accessToken,
                                @Path(value = "username") String username,// last part of the url - the person to query
                                @Query(value = "offset") Integer offset,// Pagination offset - optional
                                @Query(value = "limit") Integer limit,// Pagination limit - optional
                                @Query(value = "expand") String expand);// optional

    /**
     * Identical to friends apart from the /user/watchers/ path, so any parameter change usually
     * has to be made in both.
     */
    @GET("/api/v1/oauth2/user/watchers/{username}")
    DVNTFriendsResponse watchers(@Query(value = "access_token") String accessToken,
                                 @Path(value = "username") String username,// last part of the url - the person to query
                                 @Query(value = "offset") Integer offset,// Pagination offset - optional
                                 @Query(value = "limit") Integer limit,// Pagination limit - optional
                                 @Query(value = "expand") String expand);// optional

    /**
     * The search text is sent under the key query and the result is a results wrapper of
     * DVNTUser.List, with no paging arguments.
     */
    @GET("/api/v1/oauth2/user/friends/search")
    DVNTResultsWrapper<DVNTUser.List> searchFriends(@Query(value = "access_token") String accessToken,
                                                        @Query(value = "query") String query);

    /**
     * The token is the only form field here, posted in the body, and the username fills the path.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/friends/unwatch/{username}")
    DVNTSuccess unwatch(@Field(value = "access_token") String accessToken,
                        @Path(value = "username") String username);

    /* Curated Endpoints */

    @GET(VERSION_PREFIX + "/curated")
    DVNTPaginatedCuratedResultResponse curatedModules(@Query(value = "access_token") String accessToken,
                                                      @Query(value = "offset") Integer offset,
                                                      @Query(value = "limit") Integer limit,
                                                      @Query(value = "expand") String expand);

    /**
     * ext_preload is primitive and always sent. There are no paging or filter arguments.
     */
    @GET("/api/v1/oauth2/curated/tags")
    DVNTResultsWrapper<DVNTTag.List> curatedTag(@Query(value = "access_token") String accessToken,
                                                    @Query(value = "ext_preload") boolean ext_preload);

    /* Messages Endpoints */

    @GET("/api/v1/oauth2/messages/feedback/counts")
    DVNTResultsWrapper<DVNTDeviationStats.List> feedbackCounts(@Query(value = "access_token") String accessToken,
                                                                   @Query(value = "offset") Integer offset,
                                                                   @Query(value = "limit") Integer limit);

    /**
     * Multipart upload with the file as the part named file and the token in the query string. It
     * returns the same DVNTAvatarResponse type as the avatar status and update methods below.
     */
    @Multipart
    @POST("/api/v1/oauth2/user/profile/picture/update")
    DVNTAvatarResponse updateProfilePicture(@Query(value = "access_token") String accessToken,
                                            @Part("file") TypedFile file);
    /**
     * /api/v1/oauth2/user/profile/avatar
     * Check the status of uploading an avatar
     */
    @GET("/api/v1/oauth2/user/profile/avatar")
    DVNTAvatarResponse getAvatarUploadStatus(@Query(value = "access_token") String accessToken,
                                             @Query(value = "uploadid") String uploadid);

    /**
     * /api/v1/oauth2/user/profile/avatar/update
     * Updates profile pic with freshly uploaded avatar
     */
    @Multipart
    @POST("/api/v1/oauth2/user/profile/avatar/update")
    DVNTAvatarResponse updateAvatar(@Query(value = "access_token") String accessToken,
                                    @Part("file") TypedFile file);

    /**
     * The username fills the path. expand is an optional String that is omitted when null.
     */
    @GET("/api/v1/oauth2/user/profile/{username}")
    DVNTUserProfile userProfile(@Query(value = "access_token") String accessToken,
                                    @Path(value = "username") String username,
                                    @Query(value = "expand") String expand);

    /**
     * Every profile field is boxed or a String, so passing null for all but one posts just that
     * field. For example, only tagline set gives a body of tagline=….
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/profile/update")
    DVNTSuccess updateUserProfile(@Query(value = "access_token") String accessToken,
                                  @Field(value = "user_is_artist") Boolean user_is_artist,// Is the user an artist - optional
                                  @Field(value = "artist_level") Integer artist_level,// optional
                                  @Field(value = "artist_specialty") Integer artist_specialty,// optional
                                  @Field(value = "real_name") String real_name,// Real name - optional
                                  @Field(value = "tagline") String tagline,// Tagline - optional
                                  @Field(value = "countryid") Integer countryid,// Country id for the user's location - optional
                                  @Field(value = "website") String website,// User's website - optional
                                  @Field(value = "bio") String bio);// User's bio - optional

    /**
     * Takes nothing but the token and returns a DVNTWhoAmIResponse.
     */
    @GET("/api/v1/oauth2/user/whoami")
    DVNTWhoAmIResponse whoAmI(@Query(value = "access_token") String accessToken);

    /**
     * GET with both lookup values in the query string. Either one is omitted when null.
     */
    @GET("/api/v1/oauth2/user/account/recovery")
    DVNTSuccess recoverAccount(@Query(value = "access_token") String accessToken, @Query(value = "f_password") String fPassword, @Query(value = "f_username") String fUsername);

    /**
     * The token is in the query string and the account data in the form body. The three agreement
     * and newsletter flags are primitive, so false is still posted rather than omitted.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/account/create")
    DVNTSuccess createAccount(@Query(value = "access_token") String accessToken,
                              @Field(value = "username") String username,// Username of the account to be created
                              @Field(value = "email") String email,// Email address for the new account
                              @Field(value = "password") String password,// Password for the new account
                              @Field(value = "dateofbirth") String dateofbirth,// Date of birth
                              @Field(value = "sex") String sex,
                              @Field(value = "newsletter") boolean newsletter,// Newsletter subscription
                              @Field(value = "agree_tos") boolean agree_tos,// Agrees to the Terms of Service
                              @Field(value = "agree_etiquette") boolean agree_etiquette);// Agrees to the Etiquette Guidelines

    /**
     * c_password is posted whenever it is non-null. The other four are omitted when null, so a
     * call can change only the email by passing null for new_password, sex and email_subscribe.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/account/update")
    DVNTSuccess updateAccount(@Query(value = "access_token") String accessToken,
                              @Field(value = "c_password") String c_password,// Current password
                              @Field(value = "new_password") String new_password,// New password - optional
                              @Field(value = "new_email") String new_email,// New email address - optional
                              @Field(value = "sex") String sex,// optional
                              @Field(value = "email_subscribe") Boolean email_subscribe);// Email newsletter subscription - optional

    /**
     * GET that puts the username, password and email in the query string. Each is dropped when
     * null, so a call can validate one of them alone.
     */
    @GET("/api/v1/oauth2/user/account/validate")
    DVNTAccountValidateResponse validateAccount(@Query(value = "access_token") String accessToken,
                                                   @Query(value = "username") String username,// Username to validate
                                                   @Query(value = "password") String password,// Password to validate
                                                   @Query(value = "email") String email);// Email address to validate

    /**
     * Token in the query string, with new_email and current_password as form fields that are
     * skipped when null.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/account/verify/resend")
    DVNTSuccess resendVerificationEmail(@Query(value = "access_token") String accessToken,
                                        @Field(value = "new_email") String new_email,
                                        @Field(value = "current_password") String current_password);

    /**
     * Cursor paging only: there is no offset or limit, and a null cursor is omitted from the URL.
     */
    @GET("/api/v1/oauth2/feed/home")
    DVNTFeedResponse feedHome(@Query(value = "access_token") String accessToken, @Query(value = "cursor") String cursor);

    /**
     * Same cursor-only paging and DVNTFeedResponse type as feedHome, at the /feed/profile path.
     */
    @GET("/api/v1/oauth2/feed/profile")
    DVNTFeedResponse feedProfile(@Query(value = "access_token") String accessToken, @Query(value = "cursor") String cursor);

    /**
     * Third cursor-paged feed; it shares DVNTFeedResponse with feedHome and feedProfile.
     */
    @GET("/api/v1/oauth2/feed/notifications")
    DVNTFeedResponse notifications(@Query(value = "access_token") String accessToken, @Query(value = "cursor") String cursor);

    /* Gallery Endpoints */

    @GET(GALLERY_FOLDERS_ENDPOINT)
    DVNTResultsWrapper<DVNTGallery.List> galleryFolders(@Query(value = "access_token") String accessToken,
                                                            @Query(value = "username") String username,
                                                            @Query(value = "calculate_size") boolean calculate_size,
                                                            @Query(value = "ext_preload") boolean ext_preload);

    /**
     * Same shape as collection. folderid is a required path segment, while username, offset and
     * limit are optional query values.
     */
    @GET("/api/v1/oauth2/gallery/{folderid}")
    DVNTPaginatedResultResponse gallery(@Query(value = "access_token") String accessToken,
                                        @Path(value = "folderid") String folderid,
                                        @Query(value = "username") String username,//optional
                                        @Query(value = "offset") Integer offset,
                                        @Query(value = "limit") Integer limit);

    /**
     * All scalar settings are boxed, so null ones are not posted. The ArrayList is sent as one
     * galleryids[] field per element, so ["1","2"] posts galleryids[]=1&galleryids[]=2, and an
     * empty list posts none. license_options[modify] is a String while the other license options
     * are Booleans.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/stash/publish")
    DVNTPublishStashItemResponse publishStashItem(@Query(value = "access_token") String accessToken,
                                                  @Field(value = "stashid") Long stashId,
                                                  @Field(value = "is_mature") Boolean isMature,
                                                  @Field(value = "catpath") String categoryPath,
                                                  @Field(value = "allow_comments") Boolean allowComments,
                                                  @Field(value = "allow_free_download") Boolean allowFreeDownload,
                                                  @Field(value = "agree_submission") Boolean agreeSubmission,
                                                  @Field(value = "agree_tos") Boolean agreeTos,
                                                  @Field(value = "galleryids[]") ArrayList<String> galleryIds,
                                                  @Field(value = "add_watermark") Boolean addWatermark,
                                                  @Field(value = "display_resolution") Integer display_resolution,
                                                  @Field(value = "license_options[creative_commons]") Boolean licenseCreativeCommons,
                                                  @Field(value = "license_options[commercial]") Boolean licenseCommercial,
                                                  @Field(value = "license_options[modify]") String licenseModifyRights);

    /* Stash Endpoints */

    @GET("/api/v1/oauth2/stash/delete")
    DVNTStashDeleteResult stashDelete(@Query(value = "access_token") String accessToken, @Query(value = "stashid") Long stashId);

    /**
     * Supports both a cursor and offset/limit. The three ext_ flags use literal keys equal to the
     * EXT_ constants and, being Boolean, are omitted when null.
     */
    @GET("/api/v1/oauth2/stash/delta")
    DVNTStashDelta stashDelta(@Query(value = "access_token") String accessToken,
                              @Query(value = "cursor") String cursor, // optional - the cursor returned by a previous delta call
                              @Query(value = "offset") Integer offset,// Pagination offset - optional
                              @Query(value = "limit") Integer limit,// Pagination limit - optional
                              @Query(value = "ext_submission") Boolean ext_submission,
                              @Query(value = "ext_camera") Boolean ext_camera,
                              @Query(value = "ext_stats") Boolean ext_stats);

    /**
     * Fetches by a Long stash id that is sent as a query value, which Retrofit converts with
     * String.valueOf.
     */
    @GET("/api/v1/oauth2/stash/media")
    DVNTStashMedia stashMedia(@Query(value = "access_token") String accessToken,
                              @Query(value = "stashid") Long stashId);

    /**
     * Both ids are Long and optional in the URL: null omits them, so a call may pass only stashid
     * or only folderid.
     */
    @GET("/api/v1/oauth2/stash/metadata")
    DVNTStashEntryMetadata stashMetadata(@Query(value = "access_token") String accessToken,
                                         @Query(value = "stashid") Long stashId,
                                         @Query(value = "folderid") Long folderid);

    /**
     * Multipart POST whose text inputs go in the query string, not in parts. The tags[] list
     * expands to one query parameter per element. file1 and file2 are separate parts; a null
     * TypedFile part is skipped, so passing null for file2 sends a single file.
     */
    @Multipart
    @POST("/api/v1/oauth2/stash/submit")
    DVNTStashSubmitResponse stashSubmit(@Query(value = "access_token") String accessToken,
                                        @Query(value = "title") String title,
                                        @Query(value = "artist_comments") String artistComments,
                                        @Query(value = "folder") String folder,
                                        @Query(value = "tags[]") ArrayList<String> tags,
                                        @Part(value = "file1") TypedFile file1,
                                        @Part(value = "file2") TypedFile file2);

    /**
     * Form POST where body, id and stashid are all Strings and each is skipped when null; this
     * stashid is a String, not the Long that the stash methods take.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/statuses/post")
    DVNTPostStatusResponse postStatus(@Query(value = "access_token") String accessToken,
                            @Field(value = "body") String body,
                            @Field(value = "id") String id,
                            @Field(value = "stashid") String stashid);

    /*
     Aggregate Endpoint
     "requests" is sent as a serialized JSON string.
    */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/aggregate")
    DVNTResultsWrapper<DVNTGroupedRequestResponse.List> aggregate(@Field(value = "access_token") String accessToken,
                                                            @Field(value = "requests") String requestsJson);

    /**
     * GET that forwards the given code String as a query value and returns a DVNTStatus.
     */
    @GET("/api/v1/oauth2/test/error")
    DVNTStatus errorUtil(@Query(value = "access_token") String accessToken,
                               @Query(value = "code") String code);

    /**
     * Fetches one status by its path segment; a null statusid throws before any request.
     */
    @GET("/api/v1/oauth2/user/statuses/{statusid}")
    DVNTUserStatus getStatus(@Query(value = "access_token") String accessToken,
                                  @Path(value = "statusid") String statusid);

    /**
     * The path ends in a slash before the query string. All three filters are optional and are
     * omitted when null.
     */
    @GET("/api/v1/oauth2/user/statuses/")
    DVNTResultsWrapper<DVNTUserStatus.List> getUserStatuses(@Query(value = "access_token") String accessToken,
                                                                @Query(value = "username") String username,//optional
                                                                @Query(value = "offset") Integer offset,//optional
                                                                @Query(value = "limit") Integer limit);//optional

    /**
     * Same wrapper type as getCategoryTree, but the second filter is a filetype String rather than
     * the filtered Boolean.
     */
    @GET("/api/v1/oauth2/stash/publish/categorytree")
    DVNTCategoriesWrapper<DVNTCategory.List> getSubmissionCategoryTree(@Query(value = "access_token") String accessToken,
                                                                           @Query(value = "catpath") String catpath,
                                                                           @Query(value = "filetype") String filetype);

    /**
     * Pages with offset/limit around the seed String. category_path, offset and limit are omitted
     * when null.
     */
    @GET("/api/v1/oauth2/browse/morelikethis")
    DVNTPaginatedResultResponse moreLikeThis(@Query(value = "access_token") String accessToken,
                                             @Query(value = "seed") String seed,
                                             @Query(value = "category_path") String category_path,
                                             @Query(value = "offset") Integer offset,
                                             @Query(value = "limit") Integer limit);

    /**
     * Sends only the token and the seed and returns DVNTMoreLikeThisPreviewResults rather than a
     * paginated response.
     */
    @GET("/api/v1/oauth2/browse/morelikethis/preview")
    DVNTMoreLikeThisPreviewResults moreLikeThisPreview(@Query(value = "access_token") String accessToken,
                                                           @Query(value = "seed") String seed);

}
