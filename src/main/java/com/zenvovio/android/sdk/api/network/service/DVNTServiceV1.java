package com.zenvovio.android.sdk.api.network.service;

import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;
import com.zenvovio.android.sdk.api.model.DVNTAvatarResponse;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTCommentContextResponse;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationCommentsThread;
import com.zenvovio.android.sdk.api.model.DVNTDeviationContent;
import com.zenvovio.android.sdk.api.model.DVNTDeviationDownloadInfo;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTFeaturesAndAgreements;
import com.zenvovio.android.sdk.api.model.DVNTFeedBucketResponse;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackCursoredPage;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedPostsResultResponse;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedUserResponse;
import com.zenvovio.android.sdk.api.model.DVNTPostDeviationResponse;
import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;
import com.zenvovio.android.sdk.api.model.DVNTFeedSettingsResponse;
import com.zenvovio.android.sdk.api.model.DVNTFriendsResponse;
import com.zenvovio.android.sdk.api.model.DVNTMoreLikeThisPreviewResults;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedCollectionFolders;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedGalleryFolders;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;
import com.zenvovio.android.sdk.api.model.DVNTPostStatusResponse;
import com.zenvovio.android.sdk.api.model.DVNTPublishOptions;
import com.zenvovio.android.sdk.api.model.DVNTPublishStashItemResponse;
import com.zenvovio.android.sdk.api.model.DVNTSearchedTag;
import com.zenvovio.android.sdk.api.model.DVNTStashDelta;
import com.zenvovio.android.sdk.api.model.DVNTStashItem;
import com.zenvovio.android.sdk.api.model.DVNTStashMoveStackResponse;
import com.zenvovio.android.sdk.api.model.DVNTStashStackContents;
import com.zenvovio.android.sdk.api.model.DVNTStashStackMetadata;
import com.zenvovio.android.sdk.api.model.DVNTStashSubmitResponse;
import com.zenvovio.android.sdk.api.model.DVNTStatus;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.model.DVNTTag;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.zenvovio.android.sdk.api.model.DVNTUserStatusResponse;
import com.zenvovio.android.sdk.api.model.DVNTWatchingInfo;
import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;
import com.zenvovio.android.sdk.api.model.DVNTWhoIsResponses;
import com.zenvovio.android.sdk.api.network.request.DVNTPaginatedCuratedResultResponse;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTCategoriesWrapper;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTIncludeWrapper;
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

/**
 * v1 API service
 */
public interface DVNTServiceV1 {

    String MORE_LIKE_THIS_PREVIEW_ENDPOINT = "/api/v1/oauth2/browse/morelikethis/preview";
    String MORE_LIKE_THIS_ENDPOINT = "/api/v1/oauth2/browse/morelikethis";
    /**
     * Path of the collection folder listing, the same string that collectionFolders writes as its
     * own literal. Editing this constant does not move that request, so keep the two equal. In
     * that method, calculate_size and ext_preload are primitive booleans, so they are always sent,
     * as true or false. The boxed offset and limit are omitted when null, which leaves the server
     * defaults in force (offset 0, limit 20). This path has no {folderid} placeholder. The
     * collection contents call uses "/collections/{folderid}" instead, where the folder id fills
     * that path segment.
     */
    String COLLECTION_FOLDERS_ENDPOINT = "/api/v1/oauth2/collections/folders";
    /**
     * Path of the gallery folder listing, the same string that galleryFolders writes as its own
     * literal. Edit both together, or the constant and the request stop matching. The listing has
     * the same parameter pattern as the collection listing. The calculate_size and ext_preload
     * flags are primitive, so they are always present. offset and limit are boxed and left out
     * when null. The folder contents request is a separate path, "/gallery/{folderid}", and
     * "/gallery/all" lists every gallery deviation. Neither of those goes through this constant.
     */
    String GALLERY_FOLDERS_ENDPOINT = "/api/v1/oauth2/gallery/folders";
    /**
     * Path of the friend search that searchFriends writes as its own literal; keep the two equal.
     * The search text goes in a query parameter named "query", not "q" as in the browse calls.
     * Renaming that parameter on the method would change what the server receives. This path sits
     * under "/user/friends", next to "/user/friends/{username}". The literal "search" segment is
     * what keeps the two requests apart.
     */
    String SEARCH_FRIENDS_ENDPOINT = "/api/v1/oauth2/user/friends/search";
    /**
     * Path of the user lookup that whoIs calls. whoIs uses its own literal, so this constant and
     * that annotation must be changed together. Unlike the other lookups, whoIs is a form-encoded
     * POST. Only the access token goes in the query string, and the usernames go in the body as
     * repeated "usernames[]" fields, one per list entry. For example, a list of "a" and "b" sends
     * two fields, both named "usernames[]". The brackets are part of the field name as written,
     * and the server reads them as a list; dropping them would send a different field name.
     * Because the names travel in the body, a long list does not lengthen the URL.
     */
    String WHOIS_ENDPOINT = "/api/v1/oauth2/user/whois";
    String DEVIATION_METADATA_ENDPOINT= "/api/v1/oauth2/deviation/metadata";
    String VERSION_PREFIX = "/api/v1/oauth2";
    /**
     * Path of the token check that placebo writes as its own literal, so the constant and that
     * annotation must change together. The request sends nothing except the access token, which
     * makes it the smallest call for testing whether a token is accepted.
     */
    String PLACEBO_ENDPOINT = "/api/v1/oauth2/placebo";


    // Browse calls

    /**
     * Browse a list of deviations from the account owner's /dailydeviations page.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param date        Date formatted YYYY-MM-DD (Default: current date). Result may contain multiple dailies.
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 20, max: 120)
     * @return A {@link DVNTResultsWrapper} of a List of {@link DVNTAbstractDeviation.List} object.
     */
    @GET("/api/v1/oauth2/browse/dailydeviations")
    DVNTResultsWrapper<DVNTAbstractDeviation.List> browseDailyDeviations(
            @Query("access_token") String accessToken,
            @Query("date") String date,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Browse hot deviations.
     *
     * @param accessToken  Valid OAuth2 access token.
     * @param categoryPath category to browse in (default: all)
     * @param offset       The offset (default: 0)
     * @param limit        The number desired page results (default: 20, max: 120)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/browse/hot")
    DVNTPaginatedResultResponse browseHot(
            @Query("access_token") String accessToken,
            @Query("category_path") String categoryPath,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Deviations: Browse newest deviations.
     *
     * @param accessToken  Valid OAuth2 access token.
     * @param categoryPath category to browse in (default: all)
     * @param query        search query (default: no query)
     * @param offset       The offset (default: 0)
     * @param limit        The number desired page results (default: 20, max: 120)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/browse/newest")
    DVNTPaginatedResultResponse browseNewest(
            @Query("access_token") String accessToken,
            @Query("category_path") String categoryPath,
            @Query("q") String query,
            @Query("prints") Boolean prints,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Deviations: Browse popular (most viewed) deviations.
     *
     * @param accessToken  Valid OAuth2 access token.
     * @param categoryPath category to browse in (default: all)
     * @param query        search query (default: no query)
     * @param timeRange    popularity period (default: all); allowed values: '24hr','1week','1month'
     * @param offset       The offset (default: 0)
     * @param limit        The number desired page results (default: 20, max: 120)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/browse/popular")
    DVNTPaginatedResultResponse browsePopular(
            @Query("access_token") String accessToken,
            @Query("category_path") String categoryPath,
            @Query("q") String query,
            @Query("timerange") String timeRange,
            @Query("prints") Boolean prints,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Browse through 'undiscovered' deviations (you might need to log in to view undiscovered deviations).
     *
     * @param accessToken  Valid OAuth2 access token.
     * @param categoryPath category to browse in (default: all)
     * @param offset       The offset (default: 0)
     * @param limit        The number desired page results (default: 20, max: 120)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/browse/undiscovered")
    DVNTPaginatedResultResponse browseUndiscovered(
            @Query("access_token") String accessToken,
            @Query("category_path") String categoryPath,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * View a list of a user's journals.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    username
     * @param featured    return only featured journals (default: false)
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 10, max: 50)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/browse/user/journals")
    DVNTPaginatedResultResponse browseUserJournals(
            @Query("access_token") String accessToken,
            @Query("username") String username,
            @Query("featured") Boolean featured,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Browse the contents of a tag.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param tag         the name of a tag
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 20, max: 50)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/browse/tags")
    DVNTPaginatedResultResponse browseTag(
            @Query("access_token") String accessToken,
            @Query("tag") String tag,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("challenges") Boolean includeOnlyChallenges);

    /**
     * Search for tags.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param tagName     entire or partial tag name
     * @return A {@link DVNTResultsWrapper} of a List of {@link DVNTSearchedTag.List} object.
     */
    @GET("/api/v1/oauth2/browse/tags/search")
    DVNTResultsWrapper<DVNTSearchedTag.List> browseSearchTags(
            @Query("access_token") String accessToken,
            @Query("tag_name") String tagName);

    // Challenge calls

    /**
     * Get content from a challenge deviation.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid A challenge entry deviation id
     * @return A {@link DVNTDeviationContent} object.
     */
    @GET("/api/v1/oauth2/challenge/content")
    DVNTDeviationContent challengeContent(
            @Query("access_token") String accessToken,
            @Query("deviationid") String deviationid);

    /**
     * Get the entries of a challenge.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid A challenge entry id
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 10, max: 20)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/challenge/entries")
    DVNTPaginatedResultResponse challengeEntries(
            @Query("access_token") String accessToken,
            @Query("deviationid") String deviationid,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Get the newest challenges of a type.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param type        The challenge type
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 10, max: 20)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/challenge/newest")
    DVNTPaginatedResultResponse challengeNewest(
            @Query("access_token") String accessToken,
            @Query("type") String type,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Get a featured challenges and its top 3 entries.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid The challenge (or entry) deviation id
     * @return A {@link DVNTResultsWrapper} of a List of {@link DVNTAbstractDeviation.List} object.
     */
    @GET("/api/v1/oauth2/challenge/progressional")
    DVNTResultsWrapper<DVNTAbstractDeviation.List> challengeProgressional(
            @Query("access_token") String accessToken,
            @Query("deviationid") String deviationid);


    // Collection calls

    /**
     * Feed: Browse a user's collection
     *
     * @param accessToken    Valid OAuth2 access token.
     * @param folderid       Id of the folder to fetch
     * @param username       The deviantART username of the owner of the collection (default: current account owner)
     * @param offset         The offset (default: 0)
     * @param limit          The number desired page results (default: 20, max: 50)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/collections/{folderid}")
    DVNTPaginatedResultResponse collection(
            @Query("access_token") String accessToken,
            @Path("folderid") String folderid,
            @Query("username") String username,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Feed: Fetch collection folders
     *
     * @param accessToken    Valid OAuth2 access token.
     * @param username       The deviantART username of the owner of the collection (default: current account owner)
     * @param calculate_size If size should be calculated for this folder
     * @param ext_preload    If top 5 deviations should be preloaded
     * @param offset         The offset (default: 0)
     * @param limit          The number desired page results (default: 20, max: 50)
     * @return A {@link DVNTPaginatedCollectionFolders} object.
     */
    @GET("/api/v1/oauth2/collections/folders")
    DVNTPaginatedCollectionFolders collectionFolders(
            @Query("access_token") String accessToken,
            @Query("username") String username,
            @Query("calculate_size") boolean calculate_size,
            @Query("ext_preload") boolean ext_preload,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    // Comments calls

    /**
     * Feed: Fetch comment context
     *
     * @param accessToken Valid OAuth2 access token.
     * @param commentid   Comment ID
     * @param ext_item    If parent deviation object should be fetched
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 8, max: 20)
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTCommentContextResponse} object.
     */
    @GET("/api/v1/oauth2/comments/{commentid}/siblings")
    DVNTCommentContextResponse commentContext(
            @Query("access_token") String accessToken,
            @Path("commentid") String commentid,
            @Query("ext_item") boolean ext_item,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("daml") Boolean daml);

    /**
     * Fetch deviation comments
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid Deviation ID
     * @param commentid   Start a thread in a specific comment ID (default: none)
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 8, max: 20)
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTDeviationCommentsThread} object.
     */
    @GET("/api/v1/oauth2/comments/deviation/{deviationid}")
    DVNTDeviationCommentsThread commentsDeviation(
            @Query("access_token") String accessToken,
            @Path("deviationid") String deviationid,
            @Query("commentid") String commentid,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("daml") Boolean daml);

    /**
     * Post a comment to a deviation
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid Deviation ID
     * @param commentId   Reply to which comment (default: none)
     * @param body        Comment body
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTComment} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/deviation/{deviationid}")
    DVNTComment commentsDeviationPost(
            @Field("access_token") String accessToken,
            @Path("deviationid") String deviationid,
            @Field("commentid") String commentId,
            @Field("body") String body,
            @Query("daml") Boolean daml);

    /**
     * Fetch status comments
     *
     * @param accessToken Valid OAuth2 access token.
     * @param statusid    Status ID
     * @param commentid   Start a thread in a specific comment ID (default: none)
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 8, max: 20)
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTDeviationCommentsThread} object.
     */
    @GET("/api/v1/oauth2/comments/status/{statusid}")
    DVNTDeviationCommentsThread commentsStatus(
            @Query("access_token") String accessToken,
            @Path("statusid") String statusid,
            @Query("commentid") String commentid,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("daml") Boolean daml);

    /**
     * Post a comment to a status
     *
     * @param accessToken Valid OAuth2 access token.
     * @param statusid    Status ID
     * @param commentId   Reply to which comment (default: none)
     * @param body        Comment body
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTComment} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/status/{statusid}")
    DVNTComment commentsStatusPost(
            @Field("access_token") String accessToken,
            @Path("statusid") String statusid,
            @Field("commentid") String commentId,
            @Field("body") String body,
            @Query("daml") Boolean daml);

    /**
     * Fetch user profile comments
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    Account username
     * @param commentid   Start a thread in a specific comment ID (default: none)
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 8, max: 20)
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTDeviationCommentsThread} object.
     */
    @GET("/api/v1/oauth2/comments/profile/{username}")
    DVNTDeviationCommentsThread commentsUserProfile(
            @Query("access_token") String accessToken,
            @Path("username") String username,
            @Query("commentid") String commentid,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("daml") Boolean daml);

    /**
     * Post a comment to a user profile
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    Account username
     * @param commentId   Reply to which comment (default: none)
     * @param body        Comment body
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTComment} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/profile/{username}")
    DVNTComment commentsUserProfilePost(
            @Field("access_token") String accessToken,
            @Path("username") String username,
            @Field("commentid") String commentId,
            @Field("body") String body,
            @Query("daml") Boolean daml);

    // Curated tags

    /**
     * Get curated tags
     *
     * @param accessToken Valid OAuth2 access token.
     * @param ext_preload If sample deviations should be preloaded
     * @return A {@link DVNTResultsWrapper} of a List of {@link DVNTTag.List} object.
     */
    @GET("/api/v1/oauth2/curated/tags")
    DVNTResultsWrapper<DVNTTag.List> curatedTag(
            @Query("access_token") String accessToken,
            @Query("ext_preload") boolean ext_preload);

    // Deviation calls

    /**
     * Full deviation text
     * Checks if the given deviationid is categorized as Literature and accessible to current user.
     * It is recommended to use Deviation Content together with Deviation metadata (see above) and support embedded content of a deviation (see above).
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid Deviation ID
     * @return A {@link DVNTDeviationContent} object.
     */
    @GET("/api/v1/oauth2/deviation/content")
    DVNTDeviationContent deviationContent(
            @Query("access_token") String accessToken,
            @Query("deviationid") String deviationid);

    /**
     * Get data needed for download button
     * Checks if deviation is downloadable for the current user and return info about the original file.
     * This includes download urls and file dimensions.
     * If the deviation is not downloadable a 403 error is returned.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid Deviation ID
     * @return A {@link DVNTDeviationDownloadInfo} object.
     */
    @GET("/api/v1/oauth2/deviation/download/{deviationid}")
    DVNTDeviationDownloadInfo deviationDownload(
            @Query("access_token") String accessToken,
            @Path("deviationid") String deviationid);

    /**
     * Get embedded content of a deviation
     * Fetches embedded deviations inside a deviation if present. Returned content type is Deviation List.
     * If offset_deviationid is set, only fetches the given deviation and returns up to 50 deviations before and after it (if present).
     * If not the complete list of embedded deviations is returned. To check how many deviations exist, call Deviation Metadata.
     *
     * @param accessToken        Valid OAuth2 access token.
     * @param deviationid        Deviation ID
     * @param offset_deviationid Fetch only the specified embedded deviation and return 50 deviations before and after it in the list (default: none)
     * @param offset             Offset of deviations to return. only used when offset_deviationid is not set. (default: 0)
     * @param limit              The number desired page results. only used when offset_deviationid is not set. (default: 20, max: 50)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/deviation/embeddedcontent")
    DVNTPaginatedResultResponse deviationEmbedded(
            @Query("access_token") String accessToken,
            @Query("deviationid") String deviationid,
            @Query("offset_deviationid") String offset_deviationid,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Get extended deviation information for a single deviation
     * Fetches a deviation record. add ?ext_stats=1 to get deviation and user stats. ?ext_submission=1 to get submission info.
     * check out deviation meta data for even more info with some additional optimizations (multi selects, stats etc).
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid Deviation ID
     * @return A {@link DVNTDeviation} object.
     */
    @GET("/api/v1/oauth2/deviation/{deviationid}")
    DVNTDeviation deviationInfo(
            @Query("access_token") String accessToken,
            @Path("deviationid") String deviationid);

    /**
     * Fetch deviation metadata for a set of deviations
     *
     * @param accessToken    Valid OAuth2 access token.
     * @param deviationids   Deviation IDs
     * @param ext_submission Include full submission metadata
     * @param ext_camera     Include full EXIF camera metadata
     * @param ext_stats      Include statistics (views, favourites, downloads)
     * @param ext_collection Add is_favourited and favourites info
     * @param daml           Include deviantART Muro output for the deviation (default: false)
     * @return A {@link DVNTMetadataWrapper} of a List of {@link DVNTDeviationMetadata.List} object.
     */
    @GET("/api/v1/oauth2/deviation/metadata")
    DVNTMetadataWrapper<DVNTDeviationMetadata.List> deviationMetadata(
            @Query("access_token") String accessToken,
            @Query("deviationids") List<String> deviationids,
            @Query("ext_submission") Boolean ext_submission,
            @Query("ext_camera") Boolean ext_camera,
            @Query("ext_stats") Boolean ext_stats,
            @Query("ext_collection") Boolean ext_collection,
            @Query("daml") Boolean daml);

    // Feed calls

    /**
     * Feed: browse user feed home
     *
     * @param accessToken Valid OAuth2 access token.
     * @param cursor      Use the next_cursor value from the result of previous requests to get the next set.
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTFeedResponse} object.
     */
    @GET("/api/v1/oauth2/feed/home")
    DVNTFeedResponse feedHome(
            @Query("access_token") String accessToken,
            @Query("cursor") String cursor,
            @Query("daml") Boolean daml);

    /**
     * Feed: user feed profile
     *
     * @param accessToken Valid OAuth2 access token.
     * @param cursor      Use the next_cursor value from the result of previous requests to get the next set.
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTFeedResponse} object.
     */
    @GET("/api/v1/oauth2/feed/profile")
    DVNTFeedResponse feedProfile(
            @Query("access_token") String accessToken,
            @Query("cursor") String cursor,
            @Query("daml") Boolean daml);

    /**
     * Browse specific feed bucket
     *
     * @param accessToken Valid OAuth2 access token.
     * @param bucketid    Bucket ID obtained from either Browse Feed Home, Browse user Profile or Feed Notifications
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 20, max: 50)
     * @return A {@link DVNTFeedBucketResponse} object.
     */
    @GET("/api/v1/oauth2/feed/home/{bucketid}")
    DVNTFeedBucketResponse feedBucket(
            @Query("access_token") String accessToken,
            @Path("bucketid") String bucketid,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Feed: Get notification feed
     *
     * @param accessToken Valid OAuth2 access token.
     * @param cursor      Use the next_cursor value from the result of previous requests to get the next set.
     * @param daml        Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTFeedResponse} object.
     */
    @GET("/api/v1/oauth2/feed/notifications")
    DVNTFeedResponse notifications(
            @Query("access_token") String accessToken,
            @Query("cursor") String cursor,
            @Query("daml") Boolean daml);

    /**
     * Feed: get user feed settings
     *
     * @param accessToken Valid OAuth2 access token.
     * @return A {@link DVNTIncludeWrapper} of a {@link DVNTFeedSettingsResponse} object.
     */
    @GET("/api/v1/oauth2/feed/settings")
    DVNTIncludeWrapper<DVNTFeedSettingsResponse> feedSettings(
            @Query("access_token") String accessToken);

    /**
     * Feed: update user feed settings
     *
     * @param accessToken    Valid OAuth2 access token.
     * @param statuses       Include statuses
     * @param deviations     Include deviations
     * @param journals       Include journals
     * @param group_deviants Include group deviations
     * @param collections    Include collections
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/feed/settings/update")
    DVNTSuccess feedSettingsUpdate(
            @Query("access_token") String accessToken,
            @Field("include[statuses]") boolean statuses,
            @Field("include[deviations]") boolean deviations,
            @Field("include[journals]") boolean journals,
            @Field("include[group_deviations]") boolean group_deviants,
            @Field("include[collections]") boolean collections);

    // Friends calls

    /**
     * Get a user's list of friends.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    Account username
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 40, max: 50)
     * @param expand      Include extra information for each friend
     * @return A {@link DVNTFriendsResponse} object.
     */
    @GET("/api/v1/oauth2/user/friends/{username}")
    DVNTFriendsResponse friends(
            @Query("access_token") String accessToken,
            @Path("username") String username,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("expand") String expand);

    /**
     * Get a user's list of followers.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    Account username
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 40, max: 50)
     * @param expand      Include extra information for each friend
     * @return A {@link DVNTFriendsResponse} object.
     */
    @GET("/api/v1/oauth2/user/watchers/{username}")
    DVNTFriendsResponse watchers(
            @Query("access_token") String accessToken,
            @Path("username") String username,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("expand") String expand);

    /**
     * Get user's watch settings for a friend.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    Account username
     * @return A {@link DVNTWatchingInfo} object.
     */
    @GET("/api/v1/oauth2/user/friends/watching/{username}")
    DVNTWatchingInfo watching(
            @Query("access_token") String accessToken,
            @Path("username") String username);

    /**
     * Manage your friends and their watch settings.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    Account username
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/friends/unwatch/{username}")
    DVNTSuccess unwatch(
            @Field("access_token") String accessToken,
            @Path("username") String username);

    /**
     * Manage your friends and their watch settings.
     *
     * @param accessToken      Valid OAuth2 access token.
     * @param username         Account username
     * @param friend           Make the watch a friend
     * @param deviations       Watch deviations
     * @param journals         Watch journals
     * @param forum_threads    Watch forum threads
     * @param critiques        Watch critiques
     * @param scraps           Watch scraps
     * @param activity         Watch activity
     * @param collections      Watch collections
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/friends/watch/{username}")
    DVNTSuccess watch(
            @Query("access_token") String accessToken,
            @Path("username") String username,
            @Field("watch[friend]") boolean friend,
            @Field("watch[deviations]") boolean deviations,
            @Field("watch[journals]") boolean journals,
            @Field("watch[forum_threads]") boolean forum_threads,
            @Field("watch[critiques]") boolean critiques,
            @Field("watch[scraps]") boolean scraps,
            @Field("watch[activity]") boolean activity,
            @Field("watch[collections]") boolean collections);

    /**
     * Search friends
     *
     * @param accessToken Valid OAuth2 access token.
     * @param query       Query string
     * @return A {@link DVNTResultsWrapper} of a List of {@link DVNTUser.List} object.
     */
    @GET("/api/v1/oauth2/user/friends/search")
    DVNTResultsWrapper<DVNTUser.List> searchFriends(
            @Query("access_token") String accessToken,
            @Query("query") String query);

    // Gallery calls

    /**
     * Feed: Fetch gallery folders
     *
     * @param accessToken    Valid OAuth2 access token.
     * @param username       The deviantART username of the owner of the collection (default: current account owner)
     * @param calculate_size If size should be calculated for this folder
     * @param ext_preload    If top 5 deviations should be preloaded
     * @param offset         The offset (default: 0)
     * @param limit          The number desired page results (default: 20, max: 50)
     * @return A {@link DVNTPaginatedGalleryFolders} object.
     */
    @GET("/api/v1/oauth2/gallery/folders")
    DVNTPaginatedGalleryFolders galleryFolders(
            @Query("access_token") String accessToken,
            @Query("username") String username,
            @Query("calculate_size") boolean calculate_size,
            @Query("ext_preload") boolean ext_preload,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Feed: Browse a user's gallery
     *
     * @param accessToken Valid OAuth2 access token.
     * @param folderid    Id of the folder to fetch
     * @param username    The deviantART username of the owner of the collection (default: current account owner)
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 20, max: 50)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/gallery/{folderid}")
    DVNTPaginatedResultResponse gallery(
            @Query("access_token") String accessToken,
            @Path("folderid") String folderid,
            @Query("username") String username,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Fetch All gallery deviations
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    The deviantART username of the owner of the collection (default: current account owner)
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 24, max: 500)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET("/api/v1/oauth2/gallery/all")
    DVNTPaginatedResultResponse galleryAll(
            @Query("access_token") String accessToken,
            @Query("username") String username,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    // Message calls

    /**
     * Manage feedback messages.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param stackid     The message stack id
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/messages/feedback/delete")
    DVNTSuccess feedbackDelete(
            @Query("access_token") String accessToken,
            @Field("stackid") String stackid,
            @Field("msgid") String msgid);

    // Placebo calls

    /**
     * Test a valid access token.
     *
     * @param accessToken Valid OAuth2 access token.
     * @return A {@link DVNTStatus} object.
     */
    @GET("/api/v1/oauth2/placebo")
    DVNTStatus placebo(
            @Query("access_token") String accessToken);

    // Status calls

    /**
     * Get a status from its id
     *
     * @param accessToken Valid OAuth2 access token
     * @param statusId    Status id
     * @param daml        Whether to return deviantART Muro language in response
     * @return A {@link DVNTUserStatus} object.
     */
    @GET("/api/v1/oauth2/user/statuses/{statusid}")
    DVNTUserStatus getStatus(
            @Query("access_token") String accessToken,
            @Path("statusid") String statusId,
            @Query("daml") Boolean daml);

    /**
     * Get status
     *
     * @param accessToken Valid OAuth2 access token
     * @param username    User name
     * @param offset      The offset (default: 0)
     * @param limit       The number desired page results (default: 10, max: 50)
     * @param daml        Whether to return deviantART Muro language in response
     * @return A {@link DVNTUserStatusResponse} object.
     */
    @GET("/api/v1/oauth2/user/statuses/")
    DVNTUserStatusResponse getUserStatuses(
            @Query("access_token") String accessToken,
            @Query("username") String username,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("daml") Boolean daml);


    /**
     * Post status
     *
     * @param accessToken Valid OAuth2 access token.
     * @param body        Status body
     * @param standaloneId        Give empty id to create standalone status, must have given id to reply to an existing status
     * @param stashId      If status being created from stash item, attach the stash item id
     * @return A {@link DVNTPostStatusResponse} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/statuses/post")
    DVNTPostStatusResponse postStatus(
            @Query("access_token") String accessToken,
            @Field("body") String body,
            @Field("id") String standaloneId,
            @Field("stashid") String stashId);

    // Notes call

    /**
     * Notes: Delete a conversation
     *
     * @param accessToken Valid OAuth2 access token.
     * @param folderid    Id of the folder to fetch
     * @param messageid   Id of the message to delete
     * @param stackid     Message stack id
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/messages/delete")
    DVNTSuccess deleteMessage(
            @Query("access_token") String accessToken,
            @Field("folderid") String folderid,
            @Field("messageid") String messageid,
            @Field("stackid") String stackid);

    // MoreLikeThis calls

    /**
     * Browse 'Deviations You May Like' by a seed deviation.
     *
     * @param accessToken  Valid OAuth2 access token.
     * @param seed         Seed deviation id
     * @param categoryPath category to browse in (default: all)
     * @param offset       The offset (default: 0)
     * @param limit        The number desired page results (default: 10, max: 50)
     * @return A {@link DVNTPaginatedResultResponse} object.
     */
    @GET(DVNTServiceV1.MORE_LIKE_THIS_ENDPOINT)
    DVNTPaginatedResultResponse moreLikeThis(
            @Query("access_token") String accessToken,
            @Query("seed") String seed,
            @Query("category_path") String categoryPath,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * Preview 'Deviations You May Like' by a seed deviation.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param seed        Seed deviation id
     * @return A {@link DVNTMoreLikeThisPreviewResults} object.
     */
    @GET(DVNTServiceV1.MORE_LIKE_THIS_PREVIEW_ENDPOINT)
    DVNTMoreLikeThisPreviewResults moreLikeThisPreview(
            @Query("access_token") String accessToken,
            @Query("seed") String seed);

    // User Profile
    /**
     * Fetch user profile
     *
     * @param accessToken Valid OAuth2 access token.
     * @param username    Account username
     * @param expand      Specific additional information to include in the social object (default: watch_friends)
     * @param daml        Include deviantART Muro output profile fields (default: false)
     * @return A {@link DVNTUserProfile} object.
     */
    @GET("/api/v1/oauth2/user/profile/{username}")
    DVNTUserProfile userProfile(
            @Query("access_token") String accessToken,
            @Path("username") String username,
            @Query("expand") String expand,
            @Query("daml") Boolean daml);

    // Stash calls

    /**
     * Change stack position
     *
     * @param accessToken Valid OAuth2 access token.
     * @param stackid     Stash stack id
     * @param position    Position number
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/stash/position/{stackid}")
    DVNTSuccess stashChangeStackPosition(
            @Query("access_token") String accessToken,
            @Path("stackid") Long stackid,
            @Field("position") Integer position);

    /**
     * Delete a stash item or stack
     *
     * @param accessToken Valid OAuth2 access token.
     * @param itemid      Stash item/stack id
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/stash/delete")
    DVNTSuccess stashDelete(
            @Query("access_token") String accessToken,
            @Field("itemid") Long itemid);

    /**
     * Fetch stash deltas
     *
     * @param accessToken    Valid OAuth2 access token.
     * @param cursor         Paging cursor
     * @param offset         The offset (default: 0)
     * @param limit          The number desired page results (default: 10, max: 50)
     * @param ext_submission Use true to load submission metadata
     * @param ext_camera     Use true to load camera metadata
     * @param ext_stats      Use true to load stats metadata
     * @param daml           Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTStashDelta} object.
     */
    @GET("/api/v1/oauth2/stash/delta")
    DVNTStashDelta stashDelta(
            @Query("access_token") String accessToken,
            @Query("cursor") String cursor,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("ext_submission") Boolean ext_submission,
            @Query("ext_camera") Boolean ext_camera,
            @Query("ext_stats") Boolean ext_stats,
            @Query("daml") Boolean daml);

    /**
     * Fetch item metadata
     *
     * @param accessToken    Valid OAuth2 access token.
     * @param itemid         Stash item id
     * @param ext_submission Use true to load submission metadata
     * @param ext_camera     Use true to load camera metadata
     * @param ext_stats      Use true to load stats metadata
     * @param daml           Include deviantART Muro language in the response (default: false)
     * @return A {@link DVNTStashItem} object.
     */
    @GET("/api/v1/oauth2/stash/item/{itemid}")
    DVNTStashItem stashFetchItem(
            @Query("access_token") String accessToken,
            @Path("itemid") Long itemid,
            @Query("ext_submission") Boolean ext_submission,
            @Query("ext_camera") Boolean ext_camera,
            @Query("ext_stats") Boolean ext_stats,
            @Query("daml") Boolean daml);

    /**
     * Fetch stack contents
     *
     * @param accessToken Valid OAuth2 access token.
     * @param stackid     Stash stack id
     * @return A {@link DVNTStashStackContents} object.
     */
    @GET("/api/v1/oauth2/stash/{stackid}/contents")
    DVNTStashStackContents stashFetchStackContents(
            @Query("access_token") String accessToken,
            @Path("stackid") Long stackid);

    /**
     * Fetch stack metadata
     *
     * @param accessToken Valid OAuth2 access token.
     * @param stackid     Stash stack id
     * @return A {@link DVNTStashStackMetadata} object.
     */
    @GET("/api/v1/oauth2/stash/{stackid}")
    DVNTStashStackMetadata stashFetchStackMetadata(
            @Query("access_token") String accessToken,
            @Path("stackid") Long stackid);

    /**
     * Move a stash stack into another stack.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param stackid     Stash stack id
     * @param targetid    Stash stack id to move to
     * @return A {@link DVNTStashMoveStackResponse} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/stash/move/{stackid}")
    DVNTStashMoveStackResponse stashMoveStack(
            @Query("access_token") String accessToken,
            @Path("stackid") Long stackid,
            @Field("targetid") Long targetid);

    /**
     * Get features and agreements
     *
     * @param accessToken Valid OAuth2 access token.
     * @return A {@link DVNTFeaturesAndAgreements} object.
     */
    @GET(DVNTServiceV1.VERSION_PREFIX + "/stash/publish/userdata")
    DVNTFeaturesAndAgreements stashPublishUserData(
            @Query("access_token") String accessToken);

    /**
     * Submit an item to the stash
     *
     * @param accessToken Valid OAuth2 access token.
     * @param title       Title
     * @param artistComments  Artist's comment
     * @param folder Parent folder id
     * @param tags                            The tags you want applied to the artwork.
     *                                        Only up to 25 tags of No more than 30 characters in length are allowed
     * @param file1                           The binary file
     * @param file2                           The binary file for preview
     * @return A {@link DVNTStashSubmitResponse} object.
     */
    @Multipart
    @POST("/api/v1/oauth2/stash/submit")
    DVNTStashSubmitResponse stashSubmit(
            @Query("access_token") String accessToken,
            @Query("title") String title,
            @Query("artist_comments") String artistComments,
            @Query("folder") String folder,
            @Query("tags[]") ArrayList<String> tags,
            @Part("file1") TypedFile file1,
            @Part("file2") TypedFile file2);

    /**
     * Update a stack's metadata
     *
     * @param accessToken Valid OAuth2 access token.
     * @param stackid     Stash stack id
     * @param title       Title
     * @param description Description text
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/stash/update/{stackid}")
    DVNTSuccess stashUpdateStack(
            @Query("access_token") String accessToken,
            @Path("stackid") Long stackid,
            @Field("title") String title,
            @Field("description") String description);

    /**
     * Publish stash item
     *
     * @param accessToken        Valid OAuth2 access token.
     * @param itemid             The users item id
     * @param isMature           Check if deviation is mature content
     * @param mature_level       Select the mature level of your deviation (nudity, moderate-sexual, strong-sexual, graphic-violence, extreme-violence)
     * @param mature_classification    Select the mature classification of your deviation (nudity, sexual, gore, language, ideology, morbid)
     * @param catpath            The id of the category of this selection
     * @param allow_comments     Comments are allowed on the deviation
     * @param allow_free_download Enable Free Download
     * @param agree_submission    By submitting your deviation, you agree that no terms of our Submission Policy are violated.
     * @param agree_tos           By submitting your deviation, you agree that no terms of our Terms of Service are violated.
     * @param galleryids         Ids of gallery folders (if not specified, artworks will be placed in default Featured gallery)
     * @param add_watermark      Add a watermark around the preview images of the new artwork detail page
     * @param display_resolution The display resolution center and quality for the preview image displayed on the new deviation detail page
     *                           <p/>
     *                           Integer0 Full view
     *                           Integer1 150px Small
     *                           Integer2 400px Medium
     *                           Integer3 800px Large
     * @param licenseCreativeCommons    Enable Creative Commons
     * @param licenseCommercial         Allow Commercial
     * @param licenseModify             Allow Modifications (Share Alike, No, Modify)
     * @param challengeid        Challenge Entry ID to enter
     * @param challengeDuration  Duration of the challenge entry in days (1, 7)
     * @return A {@link DVNTPublishStashItemResponse} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/stash/publish")
    DVNTPublishStashItemResponse publishStashItem(
            @Query("access_token") String accessToken,
            @Field("itemid") Long itemid,
            @Field("is_mature") Boolean isMature,
            @Field("mature_level") DVNTPublishOptions.DVNTMatureLevel mature_level,
            @Field("mature_classification[]") List<DVNTPublishOptions.DVNTMatureClassification> mature_classification,
            @Field("catpath") String catpath,
            @Field("allow_comments") Boolean allow_comments,
            @Field("allow_free_download") Boolean allow_free_download,
            @Field("agree_submission") Boolean agree_submission,
            @Field("agree_tos") Boolean agree_tos,
            @Field("galleryids[]") ArrayList<String> galleryids,
            @Field("add_watermark") Boolean add_watermark,
            @Field("display_resolution") Integer display_resolution,
            @Field("license_options[creative_commons]") Boolean licenseCreativeCommons,
            @Field("license_options[commercial]") Boolean licenseCommercial,
            @Field("license_options[modify]") DVNTPublishOptions.DVNTLicenseModificationOption licenseModify,
            @Field("challengeid") String challengeid,
            @Field("challenge_duration") Integer challengeDuration);

    // Submission calls

    /**
     * Get the category list
     *
     * @param accessToken Valid OAuth2 access token.
     * @param catpath     The id of the category to fetch sub categories for. If omitted, returns all categories
     * @param filetype    Optionally include only categories that accept this filetype. See File Types
     * @param frequent    If true, return only frequent categories
     * @return A {@link DVNTCategoriesWrapper} of a List of {@link DVNTCategory.List} object.
     */
    @GET("/api/v1/oauth2/stash/publish/categorytree")
    DVNTCategoriesWrapper<DVNTCategory.List> getSubmissionCategoryTree(
            @Query("access_token") String accessToken,
            @Query("catpath") String catpath,
            @Query("filetype") String filetype,
            @Query("frequent") boolean frequent);

    // User's calls

    /**
     * Check Avatar Upload Status
     *
     * @param accessToken Valid OAuth2 access token.
     * @param uploadId            Id of the uploaded file. you should keep using the previous upload ids for subsequent crop calls
     * @return A {@link DVNTAvatarResponse} object.
     */
    @GET(DVNTServiceV1.VERSION_PREFIX + "/user/profile/avatar")
    DVNTAvatarResponse getAvatarUploadStatus(
            @Query("access_token") String accessToken,
            @Query("uploadid") String uploadId);

    /**
     * Update user avatar
     *
     * @param accessToken Valid OAuth2 access token.
     * @param file        Image binary
     * @return A {@link DVNTAvatarResponse} object.
     */
    @Multipart
    @POST(DVNTServiceV1.VERSION_PREFIX + "/user/profile/avatar/update")
    DVNTAvatarResponse updateAvatar(
            @Query("access_token") String accessToken,
            @Part("file") TypedFile file);

    /**
     * Update user profile picture
     *
     * @param accessToken Valid OAuth2 access token.
     * @param file        Image binary
     * @return A {@link DVNTAvatarResponse} object.
     */
    @Multipart
    @POST(DVNTServiceV1.VERSION_PREFIX + "/user/profile/picture/update")
    DVNTAvatarResponse updateProfilePicture(
            @Query("access_token") String accessToken,
            @Part("file") TypedFile file);

    /**
     * Update user profile
     *
     * @param accessToken Valid OAuth2 access token.
     * @param user_is_artist Whether user is artist
     * @param artist_level   Artist level
     * @param artist_specialty Artist specialty
     * @param real_name        User's real name
     * @param tagline          User's tagline
     * @param countryid        The id of the country of residence
     * @param website          The URL of the user's website
     * @param bio              User's bio
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST(DVNTServiceV1.VERSION_PREFIX + "/user/profile/update")
    DVNTSuccess updateUserProfile(
            @Query("access_token") String accessToken,
            @Field("user_is_artist") Boolean user_is_artist,
            @Field("artist_level") Integer artist_level,
            @Field("artist_specialty") Integer artist_specialty,
            @Field("real_name") String real_name,
            @Field("tagline") String tagline,
            @Field("countryid") Integer countryid,
            @Field("website") String website,
            @Field("bio") String bio);

    // Suggest call

    /**
     * Suggest a deviation to a group.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param groupname   Group username
     * @param deviationid The deviation id
     * @param folderid    The folderid (not required)
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/group/suggest/fave")
    DVNTSuccess suggestFaveToGroup(
            @Field("access_token") String accessToken,
            @Field("group") String groupname,
            @Field("deviationid") String deviationid,
            @Field("folderid") Integer folderid);

    // User calls

    /**
     * Get user's profile
     *
     * @param accessToken Valid OAuth2 access token.
     * @return A {@link DVNTWhoAmIResponse} object.
     */
    @GET("/api/v1/oauth2/user/whoami")
    DVNTWhoAmIResponse whoAmI(
            @Query("access_token") String accessToken);

    /**
     * Get user's info
     *
     * @param accessToken Valid OAuth2 access token.
     * @param usernames   The list of usernames
     * @return A {@link DVNTWhoIsResponses} object.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/user/whois")
    DVNTWhoIsResponses whoIs(
            @Query("access_token") String accessToken,
            @Field("usernames[]") List<String> usernames);

    // Add to favourites

    /**
     * Manage your favourites.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid ID of the deviation
     * @param folderid    ID of the folder to put this deviation in (optional)
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST(DVNTServiceV1.VERSION_PREFIX + "/collections/fave")
    DVNTSuccess fave(
            @Query("access_token") String accessToken,
            @Field("deviationid") String deviationid,
            @Field("folderid") String folderid);

    /**
     * Manage your favourites.
     *
     * @param accessToken Valid OAuth2 access token.
     * @param deviationid ID of the deviation
     * @param folderid    ID of the folder to remove this deviation from (optional)
     * @return A {@link DVNTSuccess} object.
     */
    @FormUrlEncoded
    @POST(DVNTServiceV1.VERSION_PREFIX + "/collections/unfave")
    DVNTSuccess unfave(
            @Query("access_token") String accessToken,
            @Field("deviationid") String deviationid,
            @Field("folderid") String folderid);

    @GET(DVNTServiceV1.VERSION_PREFIX + "/browse/deviants/search")
    DVNTPaginatedUserResponse browseDeviants(
            @Query("access_token") String accessToken,
            @Query("q") String query,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("expand") String expand);

    /**
     * The sidebar's feeds page by page; init asks for the first page's sidebar too.
     */
    @GET(DVNTServiceV1.VERSION_PREFIX + "/sidebar/browse/deviantsyouwatch/deviations")
    DVNTPaginatedResultResponse browseDywDeviations(
            @Query("access_token") String accessToken,
            @Query("page") Integer page,
            @Query("init") Boolean init,
            @Query("expand") String expand);

    @GET(DVNTServiceV1.VERSION_PREFIX + "/sidebar/browse/deviantsyouwatch/posts")
    DVNTPaginatedPostsResultResponse browseDywPosts(
            @Query("access_token") String accessToken,
            @Query("page") Integer page,
            @Query("init") Boolean init,
            @Query("expand") String expand,
            @Query("daml") Boolean daml);

    @GET(DVNTServiceV1.VERSION_PREFIX + "/sidebar/browse/group/deviations")
    DVNTPaginatedResultResponse browseGroupDeviations(
            @Query("access_token") String accessToken,
            @Query("groupname") String groupName,
            @Query("page") Integer page,
            @Query("init") Boolean init,
            @Query("expand") String expand);

    @GET(DVNTServiceV1.VERSION_PREFIX + "/sidebar/browse/group/posts")
    DVNTPaginatedPostsResultResponse browseGroupPosts(
            @Query("access_token") String accessToken,
            @Query("groupname") String groupName,
            @Query("page") Integer page,
            @Query("init") Boolean init,
            @Query("expand") String expand);

    @GET(DVNTServiceV1.VERSION_PREFIX + "/sidebar/browse/recommended/deviations")
    DVNTPaginatedResultResponse browseHomeDeviations(
            @Query("access_token") String accessToken,
            @Query("q") String query,
            @Query("page") Integer page,
            @Query("init") Boolean init,
            @Query("expand") String expand);

    @GET(DVNTServiceV1.VERSION_PREFIX + "/sidebar/browse/recommended/posts")
    DVNTPaginatedPostsResultResponse browseHomePosts(
            @Query("access_token") String accessToken,
            @Query("page") Integer page,
            @Query("init") Boolean init,
            @Query("expand") String expand,
            @Query("daml") Boolean daml);

    @GET(DVNTServiceV1.VERSION_PREFIX + "/messages/feed")
    DVNTFeedbackCursoredPage getAllFeedbackMessages(
            @Query("access_token") String accessToken,
            @Query("folderid") String folderId,
            @Query("stack") Boolean stack,
            @Query("cursor") String cursor,
            @Query("filter_version") Integer filterVersion,
            @Query("daml") Boolean daml);

    @GET(DVNTServiceV1.VERSION_PREFIX + "/curated")
    DVNTPaginatedCuratedResultResponse curatedModules(
            @Query("access_token") String accessToken,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("expand") String expand);

    @FormUrlEncoded
    @POST(DVNTServiceV1.VERSION_PREFIX + "/deviation/journal/create")
    DVNTPostDeviationResponse postJournal(
            @Query("access_token") String accessToken,
            @Field("title") String title,
            @Field("body") String body,
            @Field("tags[]") ArrayList<String> tags,
            @Field("embedded_image_deviation_id") String embeddedImageId,
            @Field("is_mature") Boolean isMature,
            @Field("allow_comments") Boolean allowComments,
            @Field("license_options[creative_commons]") Boolean licenseCreativeCommons,
            @Field("license_options[commercial]") Boolean licenseCommercial,
            @Field("license_options[modify]") DVNTPublishOptions.DVNTLicenseModificationOption licenseModify);

    @FormUrlEncoded
    @POST(DVNTServiceV1.VERSION_PREFIX + "/deviation/literature/create")
    DVNTPostDeviationResponse postLiterature(
            @Query("access_token") String accessToken,
            @Field("title") String title,
            @Field("body") String body,
            @Field("description") String description,
            @Field("tags[]") ArrayList<String> tags,
            @Field("galleryids[]") ArrayList<String> galleryIds,
            @Field("is_mature") Boolean isMature,
            @Field("allow_comments") Boolean allowComments,
            @Field("license_options[creative_commons]") Boolean licenseCreativeCommons,
            @Field("license_options[commercial]") Boolean licenseCommercial,
            @Field("license_options[modify]") DVNTPublishOptions.DVNTLicenseModificationOption licenseModify);
}
