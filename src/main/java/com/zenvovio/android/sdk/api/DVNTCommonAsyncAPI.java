package com.zenvovio.android.sdk.api;

import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;
import com.zenvovio.android.sdk.api.model.DVNTAvatarResponse;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTCommentContextResponse;
import com.zenvovio.android.sdk.api.model.DVNTDamnToken;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationCommentsThread;
import com.zenvovio.android.sdk.api.model.DVNTDeviationContent;
import com.zenvovio.android.sdk.api.model.DVNTDeviationDownloadInfo;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTFeaturesAndAgreements;
import com.zenvovio.android.sdk.api.model.DVNTFeedBucketResponse;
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
import com.zenvovio.android.sdk.api.model.DVNTStashSpace;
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
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseDailyDeviationRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseHotRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseNewestRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTBrowsePopularRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseSearchTagsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseTagsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseUndiscoveredRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseUserJournalsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTChallengeContentRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTChallengeEntriesRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTChallengeNewestRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTChallengeProgressionalRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCollectionFoldersRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCollectionRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCommentContextRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCommentsDeviationPostRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCommentsDeviationRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCommentsStatusPostRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCommentsStatusRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCommentsUserProfilePostRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCommentsUserProfileRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCuratedTagRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDamnTokenRequestV0;
import com.zenvovio.android.sdk.api.network.request.DVNTDeviationContentRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDeviationDownloadInfoRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDeviationEmbeddedRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDeviationInfoRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDeviationMetadataRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFaveRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedBucketRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedHomeRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedNotificationsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedProfileRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedSettingsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedSettingsUpdateRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackDeleteMessageRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFriendsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGalleryAllRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGalleryFoldersRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGalleryRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGetAvatarUploadStatusRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGetStatusRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGetUserStatusesRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTMoreLikeThisPreviewRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTMoreLikeThisRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTPlaceboRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTPostStatusRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTPublishStashItemRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTSearchFriendsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashChangeStackPositionRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashDeleteItemRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashDeltaRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashFetchItemRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashFetchStackContentsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashFetchStackMetadataRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashMoveStackRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashSpaceRequestV0;
import com.zenvovio.android.sdk.api.network.request.DVNTStashSubmitRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTStashUpdateStackRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTSubmissionCategoryTreeRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTSuggestFavouriteToGroupRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUnfaveRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUnwatchRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUpdateAvatarRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUpdateProfilePictureRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUpdateUserProfileRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUserFeaturesAndAgreementsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUserProfileRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTWatchRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTWatchersRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTWatchingRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTWhoAmIRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTWhoIsRequestV1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method here follows one pattern: build a single request object from the arguments and pair
 * it with the class the response is read into. That class always matches the second type argument
 * of the returned executor, and asyncAPIInstance is passed to every executor unchanged. Arguments
 * are forwarded as given, with no checks or defaults added here except in the shorthand overloads.
 */
public class DVNTCommonAsyncAPI extends DVNTAbstractAsyncAPI {

	/**
	 * Get authenticated user's identity
	 */
	public static DVNTRequestExecutor<DVNTWhoAmIRequestV1, DVNTWhoAmIResponse> whoAmI() {
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTWhoAmIRequestV1(),
				DVNTWhoAmIResponse.class);
	}

	/**
	 * Get information about multiple users by username
	 * @param usernames to query
	 */
	public static DVNTRequestExecutor<DVNTWhoIsRequestV1, DVNTWhoIsResponses> whoIs(List<String> usernames) {
		// The whole list of usernames goes out in one request, and the answers are read back
		// together as one DVNTWhoIsResponses.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTWhoIsRequestV1(usernames),
				DVNTWhoIsResponses.class);
	}

	/**
	 * Access messages in user's feed
	 */
	public static DVNTRequestExecutor<DVNTFeedNotificationsRequestV1, DVNTFeedResponse> feedNotifications(String offset) {
		// Here the offset is a String, not an Integer as in the other paged calls, and it is
		// forwarded unchanged. There is no limit parameter.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTFeedNotificationsRequestV1(offset),
				DVNTFeedResponse.class);
	}

	/**
	 * Delete a single message in user feedback
	 * @param feedbackType The type of feedback
	 * @param messageId ID of the single message
	 */
	public static DVNTRequestExecutor<DVNTFeedbackDeleteMessageRequestV1, DVNTSuccess> deleteSingleMessage(String feedbackType, String messageId) {
		// The request takes the message ID and then the stack ID. This call fills only the message
		// ID and leaves the stack ID null, the mirror image of deleteStackedMessage. Both calls
		// use the same request class and differ only in which slot is set.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTFeedbackDeleteMessageRequestV1(feedbackType, messageId, null),
				DVNTSuccess.class);
	}

	/**
	 * Delete a stack of messages from one category of feedback
	 * @param feedbackType The type of feedback
	 * @param stackId ID of the message stack
	 */
	public static DVNTRequestExecutor<DVNTFeedbackDeleteMessageRequestV1, DVNTSuccess> deleteStackedMessage(String feedbackType, String stackId) {
		// Same request as deleteSingleMessage with the slots swapped: message ID null, stack ID
		// set. Both IDs are Strings, so passing the stack ID in the second slot would compile and
		// send it as a message ID.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTFeedbackDeleteMessageRequestV1(feedbackType, null, stackId),
				DVNTSuccess.class);
	}

	/**
	 * Get events in the authenticated user's deviantWatch feed
	 */
	public static DVNTRequestExecutor<DVNTFeedHomeRequestV1, DVNTFeedResponse> feedHome(String cursor) {
		// Paging here uses only a String cursor, with no offset or limit.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTFeedHomeRequestV1(cursor),
				DVNTFeedResponse.class);
	}

	/**
	 * Get events in a single feed bucket by bucket ID
	 */
	public static DVNTRequestExecutor<DVNTFeedBucketRequestV1, DVNTFeedBucketResponse> feedBucket(String bucketId, Integer offset, Integer limit) {
		// Unlike feedHome and feedProfile, this feed call pages by Integer offset and limit rather
		// than by a cursor.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTFeedBucketRequestV1(bucketId, offset, limit),
				DVNTFeedBucketResponse.class);
	}

	/**
	 * Get events in the profile feed
	 */
	public static DVNTRequestExecutor<DVNTFeedProfileRequestV1, DVNTFeedResponse> feedProfile(String cursor) {
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTFeedProfileRequestV1(cursor),
				DVNTFeedResponse.class);
	}

	/**
	 * Get the user's deviantWatch feed settings
	 */
	public static DVNTRequestExecutor<DVNTFeedSettingsRequestV1, DVNTFeedSettingsResponse> feedSettings() {
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTFeedSettingsRequestV1(),
				DVNTFeedSettingsResponse.class);
	}

	/**
	 * Returns success code for the action to update user settings.
	 */
	public static DVNTRequestExecutor<DVNTFeedSettingsUpdateRequestV1, DVNTSuccess> feedSettingsUpdate(
			boolean show_deviations,
			boolean show_journals,
			boolean show_statuses,
			boolean show_comments,
			boolean show_favourites
	) {
		// The request takes its flags in the order statuses, deviations, journals, group deviations, collections.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTFeedSettingsUpdateRequestV1(show_statuses,show_deviations,show_journals,show_comments,show_favourites),
				DVNTSuccess.class);
	}

	/**
	 * View deviations in a folder of the user's gallery
	 */
	public static DVNTRequestExecutor<DVNTGalleryRequestV1, DVNTPaginatedResultResponse> getGallery(
			String username,
			String folderId,
			Integer offset,
			Integer limit) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTGalleryRequestV1(
				username,
				folderId,
				offset,
				limit),
				DVNTPaginatedResultResponse.class
		);
	}

	/**
	 * Get all deviations from a user's gallery
	 */
	public static DVNTRequestExecutor<DVNTGalleryAllRequestV1, DVNTPaginatedResultResponse> getAllGallery(
			String username,
			Integer offset,
			Integer limit) {
		// Same as getGallery without a folder ID.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTGalleryAllRequestV1(
				username,
				offset,
				limit),
				DVNTPaginatedResultResponse.class
		);
	}

	/**
	 * Get deviation folders from the user's gallery
	 */
	public static DVNTRequestExecutor<DVNTGalleryFoldersRequestV1, DVNTPaginatedGalleryFolders> getGalleryFolders(
			String username,
			boolean calculateSize,
			boolean extPreview,
			Integer offset,
			Integer limit) {
		// calculateSize and extPreview are positional booleans placed before offset and limit.
		// getCollectionFolders takes the identical list in the same order.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTGalleryFoldersRequestV1(
				username,
				calculateSize,
				extPreview,
				offset,
				limit),
				DVNTPaginatedGalleryFolders.class
		);
	}

	/**
	 * Browse user's deviations in a Collection folder
	 */
	public static DVNTRequestExecutor<DVNTCollectionRequestV1, DVNTPaginatedResultResponse> getCollection(
			String username,
			String folderId,
			Integer offset,
			Integer limit) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTCollectionRequestV1(
				username,
				folderId,
				offset,
				limit),
				DVNTPaginatedResultResponse.class
		);
	}

	/**
	 * Get the user's Collection folders
	 */
	public static DVNTRequestExecutor<DVNTCollectionFoldersRequestV1, DVNTPaginatedCollectionFolders> getCollectionFolders(
			String username,
			boolean calculateSize,
			boolean extPreview,
			Integer offset,
			Integer limit) {
		// Same argument list as getGalleryFolders; only the request class and the paginated folder
		// type differ.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTCollectionFoldersRequestV1(
				username,
				calculateSize,
				extPreview,
				offset,
				limit),
				DVNTPaginatedCollectionFolders.class
		);
	}

	/**
	 * Favourite a deviation
	 */
	public static DVNTRequestExecutor<DVNTFaveRequestV1, DVNTSuccess> addToFavourites(String deviationId, String folderId) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTFaveRequestV1(
				deviationId,
				folderId),
				DVNTSuccess.class
		);
	}

	/**
	 * Unfave a deviation
	 */
	public static DVNTRequestExecutor<DVNTUnfaveRequestV1, DVNTSuccess> removeFromFavourites(String favouriteId, String folderId) {
		// The first argument is named favouriteId rather than deviationId as in addToFavourites.
		// Both calls take two Strings in the same positions.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTUnfaveRequestV1(
				favouriteId,
				folderId),
				DVNTSuccess.class
		);
	}

	/**
	 * Get a list of users that the queried user is watching.
	 * @param username User to query
	 * @param limit Maximum number of items to return in a response
	 * @param expand_user should user objects be created
	 * @param expand_stats should additional stats be calculated for user objects
	 */
	public static DVNTRequestExecutor<DVNTFriendsRequestV1, DVNTFriendsResponse> getFriends(
			String username,
			Integer offset,
			Integer limit,
			boolean expand_user,
			boolean expand_stats,
			boolean expand_profile,
			boolean expand_details
			) {
		// The four expand flags are positional booleans in the order user, stats, profile,
		// details. getWatchers passes them in the same order and reads the result as the same
		// response class.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTFriendsRequestV1(username,
				offset,
				limit,
				expand_user,
				expand_stats,
				expand_profile,
				expand_details),
				DVNTFriendsResponse.class
		);
	}

	/**
	 * Get list of users who watch the queried user
	 * @param username User to query
	 * @param limit Maximum number of items to return in a response
	 * @param expand_user should user objects be created
	 * @param expand_stats should additional stats be calculated for user objects
	 */
	public static DVNTRequestExecutor<DVNTWatchersRequestV1, DVNTFriendsResponse> getWatchers(
			String username,
			Integer offset,
			Integer limit,
			boolean expand_user,
			boolean expand_stats,
			boolean expand_profile,
			boolean expand_details
	) {
		// Same argument list and same response class as getFriends. Only the request class differs
		// between the two calls.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTWatchersRequestV1(username,
				offset,
				limit,
				expand_user,
				expand_stats,
				expand_profile,
				expand_details),
				DVNTFriendsResponse.class
		);
	}

	/**
	 * Watch a user
	 */
	public static DVNTRequestExecutor<DVNTWatchRequestV1, DVNTSuccess> watch(String username) {
		// Shorthand for the detailed watch overload. The sixth flag is false and all others are
		// true. In the detailed overload the sixth position is watchScraps, so a plain watch
		// covers feed, deviations, journals, forums, critiques, activity and collections, but not
		// scraps. The flags are positional booleans, so moving one still compiles and changes what
		// gets watched.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTWatchRequestV1(
						username,
						true,
						true,
						true,
						true,
						true,
						false,
						true,
						true
				),
				DVNTSuccess.class
		);
	}

	/**
	 * Watch a user (detailed settings)
	 */
	public static DVNTRequestExecutor<DVNTWatchRequestV1, DVNTSuccess> watch(
			String username,
			boolean watchFeed,
			boolean watchDeviations,
			boolean watchJournals,
			boolean watchForums,
			boolean watchCritiques,
			boolean watchScraps,
			boolean watchActivity,
			boolean watchCollections) {
		// All eight flags are booleans handed over in parameter order, so the compiler cannot
		// catch a swap. Keep this order in step with the request constructor and with the
		// shorthand overload above, which depends on the same positions.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTWatchRequestV1(
				username,
				watchFeed,
				watchDeviations,
				watchJournals,
				watchForums,
				watchCritiques,
				watchScraps,
				watchActivity,
				watchCollections),
				DVNTSuccess.class
		);
	}

	/**
	 * Unwatch a user
	 */
	public static DVNTRequestExecutor<DVNTUnwatchRequestV1, DVNTSuccess> unwatch(String username) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTUnwatchRequestV1(username),
				DVNTSuccess.class
		);
	}

	/**
	 * Checks watch status on a user
	 * @param username Username
	 */
	public static DVNTRequestExecutor<DVNTWatchingRequestV1, DVNTWatchingInfo> watching(String username) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTWatchingRequestV1(username),
				DVNTWatchingInfo.class
		);
	}

	/**
	 * Get user's profile
	 * @param username Username
	 * @param expand_stats Should additional stats be calculated for the user object
	 * @param expand_details Should detailed username information be retrieved
	 */
	public static DVNTRequestExecutor<DVNTUserProfileRequestV1, DVNTUserProfile> userProfile(String username, boolean expand_stats, boolean expand_details ) {
		// Two positional booleans follow the username: stats, then details.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTUserProfileRequestV1(username,expand_stats,expand_details),
				DVNTUserProfile.class
		);
	}

	/**
	 * Change user details
	 */
	public static DVNTRequestExecutor<DVNTUpdateUserProfileRequestV1, DVNTSuccess> updateUserProfile(
			boolean mature,
			Integer birthdayMonth,
			Integer birthdayDay,
			String realName,
			String about,
			Integer gender,
			String website,
			String location) {
		// Eight positional arguments. realName, about, website and location are all Strings, and
		// the birthday month, birthday day and gender are all Integers, so a reordering compiles
		// and files the data under the wrong fields. The boxed Integers also let null reach the
		// request.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTUpdateUserProfileRequestV1(
				mature,
				birthdayMonth,
				birthdayDay,
				realName,
				about,
				gender,
				website,
				location
		), DVNTSuccess.class);
	}

	/**
	 * Get user status updates
	 * @param username query username
	 */
	public static DVNTRequestExecutor<DVNTGetUserStatusesRequestV1, DVNTUserStatusResponse> getUserStatuses(
			String username,
			Integer offset,
			Integer limit
	) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTGetUserStatusesRequestV1(username,offset,limit),
				DVNTUserStatusResponse.class);
	}

	/**
	 * Get a single status update by ID
	 * @param statusId Update ID
	 */
	public static DVNTRequestExecutor<DVNTGetStatusRequestV1, DVNTUserStatus> getStatus(
			String statusId
	) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTGetStatusRequestV1(statusId),
				DVNTUserStatus.class);
	}

	/**
	 * Upload avatar for user profile
	 * @param filepath The file to be uploaded
	 */
	public static DVNTRequestExecutor<DVNTUpdateAvatarRequestV1, DVNTAvatarResponse> updateAvatar(
			String type,
			File filepath
	) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTUpdateAvatarRequestV1(type, filepath),
				DVNTAvatarResponse.class);
	}

	/**
	 * Upload a new profile picture
	 * @param filepath The file to be uploaded
	 */
	public static DVNTRequestExecutor<DVNTUpdateProfilePictureRequestV1, DVNTAvatarResponse> updateProfilePicture(
			String type,
			File filepath
	) {
		// Shares its response type with updateAvatar and getAvatarUploadStatus, so the results of
		// all three are read the same way.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTUpdateProfilePictureRequestV1(type, filepath),
				DVNTAvatarResponse.class);
	}

	/**
	 * Check avatar or profile picture upload status by upload code
	 * @param uploadCode Upload code returned when uploading profile picture or avatar
	 */
	public static DVNTRequestExecutor<DVNTGetAvatarUploadStatusRequestV1, DVNTAvatarResponse> getAvatarUploadStatus(
			String uploadCode
	) {
		// The upload code is a String forwarded unchanged, and the result has the same response
		// type as the two upload calls.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTGetAvatarUploadStatusRequestV1(uploadCode),
				DVNTAvatarResponse.class);
	}

	/**
	 * Diagnostic call that checks whether the API can be reached.
	 */
	public static DVNTRequestExecutor<DVNTPlaceboRequestV1, DVNTStatus> placebo() {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTPlaceboRequestV1(), DVNTStatus.class);
	}

	/**
	 * Any category from the stream of all publicly popular deviations
	 * @param category     Category path to browse.
	 * @param searchTag    Specific tag to browse.
	 * @param timeRange    Time period for the query.
	 */
	public static DVNTRequestExecutor<DVNTBrowsePopularRequestV1, DVNTPaginatedResultResponse> browsePopular(
			String category,
			String searchTag,
			String timeRange,
			Boolean includeMature,
			Integer offset,
			Integer limit
	) {
		// includeMature is a boxed Boolean here, unlike the primitive boolean flags in the gallery
		// and profile calls, so null can reach the request.
		final DVNTBrowsePopularRequestV1 request = new DVNTBrowsePopularRequestV1(
				category,
				searchTag,
				timeRange,
				includeMature,
				offset,
				limit
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTPaginatedResultResponse.class);
	}

	/**
	 * Any category from the stream of all newest deviations
	 * @param categoryPath Category path to browse
	 * @param searchTag    Specific tag to browse
	 */
	public static DVNTRequestExecutor<DVNTBrowseNewestRequestV1, DVNTPaginatedResultResponse> browseNewest(
			String categoryPath,
			String searchTag,
			Boolean includeMature,
			Integer offset,
			Integer limit
	) {
		final DVNTBrowseNewestRequestV1 request = new DVNTBrowseNewestRequestV1(
				categoryPath,
				searchTag,
				includeMature,
				offset,
				limit
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTPaginatedResultResponse.class);
	}

	/**
	 * A list of deviations from the hot section in category browse
	 * @param categoryPath Category path to browse.
	 */
	public static DVNTRequestExecutor<DVNTBrowseHotRequestV1, DVNTPaginatedResultResponse> browseHot(
			String categoryPath,
			Integer offset,
			Integer limit
	) {
		final DVNTBrowseHotRequestV1 request = new DVNTBrowseHotRequestV1(
				categoryPath,
				offset,
				limit
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTPaginatedResultResponse.class);
	}

	/**
	 * A list of deviations from the undiscovered section in category browse
	 */
	public static DVNTRequestExecutor<DVNTBrowseUndiscoveredRequestV1, DVNTPaginatedResultResponse> browseUndiscovered(
			String categoryPath,
			Integer offset,
			Integer limit
	) {
		final DVNTBrowseUndiscoveredRequestV1 request = new DVNTBrowseUndiscoveredRequestV1(
				categoryPath,
				offset,
				limit
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTPaginatedResultResponse.class);
	}

	/**
	 * Returns a list of daily deviations for the given date.
	 */
	public static DVNTRequestExecutor<DVNTBrowseDailyDeviationRequestV1, DVNTAbstractDeviation.List> browseDailyDeviations(
			String date,
			Integer offset,
			Integer limit
	) {
		final DVNTBrowseDailyDeviationRequestV1 request = new DVNTBrowseDailyDeviationRequestV1(
				date,
				offset,
				limit
		);

		// This call takes an offset and limit but reads the response as a plain list of
		// deviations, not the paginated response type used by the other browse calls.
		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTAbstractDeviation.List.class);
	}

	/**
	 * Browse a user's journals
	 * @param shouldIncludeMatures     whether mature journals are included
	 */
	public static DVNTRequestExecutor<DVNTBrowseUserJournalsRequestV1, DVNTPaginatedResultResponse> browseUserJournals(
			String user,
			Boolean shouldIncludeMatures,
			Integer offset,
			Integer limit
	) {
		final DVNTBrowseUserJournalsRequestV1 request = new DVNTBrowseUserJournalsRequestV1(
				user,
				shouldIncludeMatures,
				offset,
				limit
		);
		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTPaginatedResultResponse.class);
	}

	/**
	 * Browse deviations under a specific tag
	 * @param search_tag     The tag to search for
	 */
	public static DVNTRequestExecutor<DVNTBrowseTagsRequestV1, DVNTPaginatedResultResponse> browseTag(
			String search_tag,
			Integer offset,
			Integer limit
	) {
		// browseTag and browseTagChallenges build the same request class and differ only in this
		// last flag: false here, true for challenges. Both read the result as the same paginated
		// response type.
		DVNTBrowseTagsRequestV1 request = new DVNTBrowseTagsRequestV1(
				search_tag,
				offset,
				limit,
				false
		);
		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTPaginatedResultResponse.class);
	}

	/**
	 * Receive a paginated response from Challenges under a specific tag
	 * @param search_tag     The tag to search for
	 */
	public static DVNTRequestExecutor<DVNTBrowseTagsRequestV1, DVNTPaginatedResultResponse> browseTagChallenges(
			String search_tag,
			Integer offset,
			Integer limit
	) {
		// The true flag is the only difference from browseTag.
		DVNTBrowseTagsRequestV1 request = new DVNTBrowseTagsRequestV1(
				search_tag,
				offset,
				limit,
				true
		);
		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTPaginatedResultResponse.class);
	}

	/**
	 * Get extended information of a single deviation
	 * @param deviationId The deviation ID
	 */
	public static DVNTRequestExecutor<DVNTDeviationInfoRequestV1, DVNTDeviation> deviationInfo(String deviationId) {
		// Takes only the deviation ID and reads the result as a full DVNTDeviation.
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTDeviationInfoRequestV1(deviationId), DVNTDeviation.class);
	}

	/**
	 * Fetch deviations that are embedded in this journal
	 */
	public static DVNTRequestExecutor<DVNTDeviationEmbeddedRequestV1, DVNTPaginatedResultResponse> deviationEmbedded(
			String deviationId,
			String type,
			Integer offset,
			Integer limit
	) {
		DVNTDeviationEmbeddedRequestV1 request = new DVNTDeviationEmbeddedRequestV1(
				deviationId,
				type,
				offset,
				limit
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTPaginatedResultResponse.class);
	}

	/**
	 * Get the full content of a deviation
	 * @param deviationId The deviation ID
	 */
	public static DVNTRequestExecutor<DVNTDeviationContentRequestV1, DVNTDeviationContent> deviationContent(String deviationId) {
		// Keeping the request in a local variable changes nothing about what is sent.
		DVNTDeviationContentRequestV1 request = new DVNTDeviationContentRequestV1(deviationId);
		return new DVNTRequestExecutor<>(asyncAPIInstance, request, DVNTDeviationContent.class);
	}

	/**
	 * Fetch comments posted to user profiles
	 */
	public static DVNTRequestExecutor<DVNTCommentsUserProfileRequestV1, DVNTDeviationCommentsThread> commentsForUser(
			String user,
			String comment_id,
			Integer offset,
			Integer limit
	) {
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTCommentsUserProfileRequestV1(
						user,
						comment_id,
						offset,
						limit
					),
				DVNTDeviationCommentsThread.class
		);
	}

	/**
	 * Fetch comments posted to deviations
	 */
	public static DVNTRequestExecutor<DVNTCommentsDeviationRequestV1, DVNTDeviationCommentsThread> commentsForDeviation(
			String deviationId,
			String comment_id,
			Integer offset,
			Integer limit
	) {
		DVNTCommentsDeviationRequestV1 request = new DVNTCommentsDeviationRequestV1(
				deviationId,
				comment_id,
				offset,
				limit
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request,
				DVNTDeviationCommentsThread.class);
	}

	/**
	 * Fetch comments posted to statuses
	 */
	public static DVNTRequestExecutor<DVNTCommentsStatusRequestV1, DVNTDeviationCommentsThread> commentsForStatus(
			String statusId,
			String comment_id,
			Integer offset,
			Integer limit
	) {
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTCommentsStatusRequestV1(
						statusId,
						comment_id,
						offset,
						limit
					),
				DVNTDeviationCommentsThread.class
		);
	}

	/**
	 * Fetches the context of a single comment
	 */
	public static DVNTRequestExecutor<DVNTCommentContextRequestV1, DVNTCommentContextResponse> contextForComment(
			String commentId,
			boolean maxdepth,
			Integer offset,
			Integer limit
	) {
		// maxdepth is a boolean flag, not a number, and is passed through as given alongside the
		// usual offset and limit.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTCommentContextRequestV1(
						commentId,
						maxdepth,
						offset,
						limit
					),
				DVNTCommentContextResponse.class
		);
	}

	/**
	 * Post a comment to a deviation
	 */
	public static DVNTRequestExecutor<DVNTCommentsDeviationPostRequestV1, DVNTComment> commentPostToDeviation(
			String deviationId,
			String comment_id,
			String body
			) {
		// The deviation ID, comment_id and body are all Strings forwarded in this order, so
		// swapping the body with an ID still compiles.
		DVNTCommentsDeviationPostRequestV1 request = new DVNTCommentsDeviationPostRequestV1(
				deviationId,
				comment_id,
				body
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request, DVNTComment.class);
	}

	/**
	 * Post a comment to a user profile
	 */
	public static DVNTRequestExecutor<DVNTCommentsUserProfilePostRequestV1, DVNTComment> commentPostToUserProfile(
			String user,
			String commentId,
			String body
	) {
		// Same three-String pattern as commentPostToDeviation, with the user in place of the
		// deviation ID.
		DVNTCommentsUserProfilePostRequestV1 request = new DVNTCommentsUserProfilePostRequestV1(
				user,
				commentId,
				body
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request, DVNTComment.class);
	}

	/**
	 * Post a comment to a status
	 */
	public static DVNTRequestExecutor<DVNTCommentsStatusPostRequestV1, DVNTComment> commentPostToStatus(
			String statusId,
			String commentId,
			String body
	) {
		// Same three-String pattern as commentPostToDeviation, with the status ID first.
		DVNTCommentsStatusPostRequestV1 request = new DVNTCommentsStatusPostRequestV1(
				statusId,
				commentId,
				body
		);

		return new DVNTRequestExecutor<>(asyncAPIInstance, request, DVNTComment.class);
	}

	/**
	 * Preview similar deviations
	 */
	public static DVNTRequestExecutor<DVNTMoreLikeThisPreviewRequestV1, DVNTMoreLikeThisPreviewResults> moreLikeThisPreview(
			String similarTo
	) {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTMoreLikeThisPreviewRequestV1(similarTo),
				DVNTMoreLikeThisPreviewResults.class);
	}

	/**
	 * Fetch the deviations similar to another deviation
	 */
	public static DVNTRequestExecutor<DVNTMoreLikeThisRequestV1, DVNTPaginatedResultResponse> moreLikeThis(
			String similarTo,
			String seed,
			Integer offset,
			Integer limit
	) {
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTMoreLikeThisRequestV1(
						similarTo,
						seed,
						offset,
						limit
					),
				DVNTPaginatedResultResponse.class
		);
	}

	/**
	 * Get a damn token
	 * Consumes: none
	 * Returns: damntoken object
	 */
	public static DVNTRequestExecutor<DVNTDamnTokenRequestV0, DVNTDamnToken> damnToken() {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTDamnTokenRequestV0(),
				DVNTDamnToken.class);
	}

	/**
	 * Receive metadata about an array of deviations
	 * Retrieve extended information about an array of deviations, such as community stats.
	 * Returns: metadata object
	 */
	public static DVNTRequestExecutor<DVNTDeviationMetadataRequestV1, DVNTDeviationMetadata.List> deviationMetadata(
			List<String> deviationIds,
			Boolean includeStats,
			Boolean includeSubmission,
			Boolean includeCamera,
			Boolean includeCollections
	) {
		// The ID list is sent in one request. The four include flags are boxed Booleans in the
		// order stats, submission, camera, collections, and the result is read as a list of
		// metadata.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTDeviationMetadataRequestV1(
						deviationIds,
						includeStats,
						includeSubmission,
						includeCamera,
						includeCollections
				),
				DVNTDeviationMetadata.List.class);
	}

	/**
	 * Suggest a favourited deviation to a group
	 * Returns: success
	 */
	public static DVNTRequestExecutor<DVNTSuggestFavouriteToGroupRequestV1, DVNTSuccess> suggestFavToGroup(
			String deviationId,
			String groupId,
			Integer folderId
	) {
		// folderId is an Integer here, while the favourite, gallery and collection calls take
		// folder IDs as Strings.
		return new DVNTRequestExecutor<>(asyncAPIInstance,
				new DVNTSuggestFavouriteToGroupRequestV1(
						deviationId,
						groupId,
						folderId
				),
				DVNTSuccess.class);
	}

	/**
	 * Get the features and agreements of the user
	 * Consumes: none
	 * Returns: featuresandagreementsobject
	 */
	public static DVNTRequestExecutor<DVNTUserFeaturesAndAgreementsRequestV1, DVNTFeaturesAndAgreements> userFeaturesAndAgreements() {
		return new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTUserFeaturesAndAgreementsRequestV1(), DVNTFeaturesAndAgreements.class);
	}

	/**
	 * Add a file to the sta.sh
	 * @param file The binary data of content
	 * @param title  Title of the submission
	 * @param artist_comments  A short text that goes along with the deviation
	 * @param description Description of the submission
	 * @param tags Tags of the submission
	 */
	public static DVNTRequestExecutor<DVNTStashSubmitRequestV1, DVNTStashSubmitResponse> stashSubmitFile(
			File file,
			String fileName,
			String title,
			String artist_comments,
			String description,
			ArrayList<String> tags) {
		// The request constructor takes the text fields first and the file last, the reverse of
		// this method's parameter list. Title, artist comments and description are all Strings, so
		// a mix-up here compiles and puts text into the wrong field.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashSubmitRequestV1(
					title,
					artist_comments,
					description,
					tags,
					file,
					fileName
				),
				DVNTStashSubmitResponse.class);
	}

	/**
	 * Asks for space information for the stash
	 */
	public static DVNTRequestExecutor<DVNTStashSpaceRequestV0, DVNTStashSpace> stashSpace() {
		// No arguments. This is a V0 request class, as is the one used by damnToken.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashSpaceRequestV0(),
				DVNTStashSpace.class);
	}

	/**
	 * Upload a file to sta.sh with binary and separate thumbnail file
	 * @param file The binary data for content or text file
	 * @param thumbnail A thumbnail image
	 * @param title  Title of the submission
	 * @param artist_comments  A short text that goes along with the deviation
	 * @param description Description of the submission
	 * @param tags Tags of the submission
	 */
	public static DVNTRequestExecutor<DVNTStashSubmitRequestV1, DVNTStashSubmitResponse> stashSubmitFile(
			File file,
			String fileName,
			File thumbnail,
			String thumbnailName,
			String title,
			String artist_comments,
			String description,
			ArrayList<String> tags) {
		// Same argument order as the single-file overload, with the thumbnail and its name added
		// after the main file and its name. Both pairs are a File followed by a String, so
		// swapping the main file with the thumbnail would still compile.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashSubmitRequestV1(
						title,
						artist_comments,
						description,
						tags,
						file,
						fileName,
						thumbnail,
						thumbnailName
				),
				DVNTStashSubmitResponse.class);
	}

	/**
	 * Publish a sta.sh item
	 * @param title Title of the deviation
	 * @param tags Tags of the deviation
	 */
	public static DVNTRequestExecutor<DVNTPublishStashItemRequestV1, DVNTPublishStashItemResponse> publishStashItem(
			Long item_id,
			String title,
			ArrayList<String> tags,
			DVNTPublishOptions options
	) {
		// The item ID is a Long; title and tags are forwarded as given, and the remaining publish
		// settings travel inside the options object.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTPublishStashItemRequestV1(
						item_id,
						title,
						tags,
						options
				),
				DVNTPublishStashItemResponse.class);
	}

	/**
	 * Move stack from one place to another in the stash
	 * @param stackid identifier of the stack that will be moved
	 * @param targetstackid identifier of the target stack
	 */
	public static DVNTRequestExecutor<DVNTStashMoveStackRequestV1, DVNTStashMoveStackResponse> stashMoveStack(
			Long stackid,
			Long targetstackid
	) {
		// Both IDs are Longs, in the order moved stack then target stack. Swapping them still
		// compiles and reverses the move.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashMoveStackRequestV1(
						stackid,
						targetstackid
				),
				DVNTStashMoveStackResponse.class
		);
	}

	/**
	 * Change the stack stash position of a stack
	 * @param stackid target stack
	 * @param position to move stack
	 */
	public static DVNTRequestExecutor<DVNTStashChangeStackPositionRequestV1, DVNTSuccess> stashChangeStackPosition(
			Long stackid,
			Integer position
	) {
		// The position is an Integer forwarded unchanged; no range check happens here.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashChangeStackPositionRequestV1(
						stackid,
						position
				),
				DVNTSuccess.class
		);
	}

	/**
	 * Update metadata for a stack
	 * @param stackid Stack ID
	 * @param description Description of the stack
	 * @param title Title of the stack
	 */
	public static DVNTRequestExecutor<DVNTStashUpdateStackRequestV1, DVNTSuccess> stashUpdateStack(
			Long stackid,
			String description,
			String title
	) {
		// The request takes description before title, and both are Strings. This matches the
		// method's own parameter order, not the title-first order used when submitting to sta.sh.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashUpdateStackRequestV1(
						stackid,
						description,
						title
				),
				DVNTSuccess.class
		);
	}

	/**
	 * Delete an item from sta.sh
	 * @param itemId The stash ID of this stash item
	 */
	public static DVNTRequestExecutor<DVNTStashDeleteItemRequestV1, DVNTSuccess> stashDeleteItem(Long itemId) {
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashDeleteItemRequestV1(
						itemId
				),
				DVNTSuccess.class
		);
	}

	/**
	 * Select a single item from sta.sh
	 * @param itemId The stash ID of this stash item
	 */
	public static DVNTRequestExecutor<DVNTStashFetchItemRequestV1, DVNTStashItem> stashFetchItem(Long itemId) {
		// Shorthand for the four-argument overload with metadata, stats and content all set to
		// false. Callers that need any of those must use the longer form.
		return stashFetchItem(itemId, false, false, false);
	}

	/**
	 * Select a single item from sta.sh
	 * @param itemId The stash ID of this stash item
	 */
	public static DVNTRequestExecutor<DVNTStashFetchItemRequestV1, DVNTStashItem> stashFetchItem(
			Long itemId,
			Boolean includeMetadata,
			Boolean includeStats,
			Boolean includeContent
	) {
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashFetchItemRequestV1(
						itemId,
						includeMetadata,
						includeStats,
						includeContent
				),
				DVNTStashItem.class
		);
	}

	/**
	 * Get metadata about a stack
	 * @param stackId The stash ID of this stack
	 */
	public static DVNTRequestExecutor<DVNTStashFetchStackMetadataRequestV1, DVNTStashStackMetadata> stashFetchStackMetadata(Long stackId) {
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashFetchStackMetadataRequestV1(
						stackId
				),
				DVNTStashStackMetadata.class
		);
	}

	/**
	 * Get a list of the items in a stack
	 * @param stackId The stash ID of this stack
	 */
	public static DVNTRequestExecutor<DVNTStashFetchStackContentsRequestV1, DVNTStashStackContents> stashFetchStackContents(Long stackId) {
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashFetchStackContentsRequestV1(
						stackId
				),
				DVNTStashStackContents.class
		);
	}

	/**
	 * Get a list of changes to the stash since the last call
	 * @param cursor A cursor from a previous delta call
	 */
	public static DVNTRequestExecutor<DVNTStashDeltaRequestV1, DVNTStashDelta> stashDelta(
			String cursor,
			Integer offset,
			Integer limit
	) {
		// Shorthand with includeStacks, includeMetadata and includeContent all false. The cursor,
		// offset and limit are passed through unchanged.
		return stashDelta(cursor, offset, limit, false, false, false);
	}

	/**
	 * Get a list of changes to the stash since the last call
	 * @param cursor A cursor from a previous delta call
	 */
	public static DVNTRequestExecutor<DVNTStashDeltaRequestV1, DVNTStashDelta> stashDelta(
			String cursor,
			Integer offset,
			Integer limit,
			Boolean includeStacks,
			Boolean includeMetadata,
			Boolean includeContent
	) {
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTStashDeltaRequestV1(
						cursor,
						offset,
						limit,
						includeStacks,
						includeMetadata,
						includeContent
				),
				DVNTStashDelta.class
		);
	}

	/**
	 * Responds with a list of curated tags
	 * @param fullInfo return additional information about the tag
	 */
	public static DVNTRequestExecutor<DVNTCuratedTagRequestV1, DVNTTag.List> curatedTags(
			boolean fullInfo
	) {
		// fullInfo is the only argument, and the result is read as a list of tags rather than a
		// paginated response.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTCuratedTagRequestV1(
						fullInfo
				),
				DVNTTag.List.class
		);
	}

	/**
	 * Returns the category tree so you can browse the categories that you can submit under
	 * @param section the subsection of categories you wish to return
	 * @param shouldIncludeMatureOnlyCategories flag to include categories that are only accessible to people who can see mature content.
	 */
	public static DVNTRequestExecutor<DVNTSubmissionCategoryTreeRequestV1, DVNTCategory.List> submissionCategoryTree(
			String categoryPath,
			String section,
			Boolean shouldIncludeMatureOnlyCategories
	) {
		// categoryPath is the first argument, although the doc comment lists only section and the
		// mature flag. All three are forwarded in this order.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTSubmissionCategoryTreeRequestV1(
						categoryPath,
						section,
						shouldIncludeMatureOnlyCategories
				),
				DVNTCategory.List.class
		);
	}

	/**
	 * Search through tags and receive a list of tags similar to the tag
	 * @param tag The tag to search for
	 */
	public static DVNTRequestExecutor<DVNTBrowseSearchTagsRequestV1, DVNTSearchedTag.List> browseSearchTags(
			String tag
	) {
		// The result is read as a list of searched tags, not the paginated response used by
		// browseTag.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTBrowseSearchTagsRequestV1(
						tag
				),
				DVNTSearchedTag.List.class
		);
	}

	/**
	 * Search for friends
	 * @param query Text to use as a search query
	 */
	public static DVNTRequestExecutor<DVNTSearchFriendsRequestV1, DVNTUser.List> searchFriends(
			String query
	) {
		// The result is read as a list of users, with no paging arguments.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTSearchFriendsRequestV1(
						query
				),
				DVNTUser.List.class
		);
	}

	/**
	 * Post a status
	 * @param body The body text of the status
	 * @param id The destination id
	 * @param parentid Id of parent status
	 */
	public static DVNTRequestExecutor<DVNTPostStatusRequestV1, DVNTPostStatusResponse> postStatus(
			String body,
			String id,
			String parentid
	) {
		// body, id and parentid are all Strings passed by position, so this order must match the
		// request constructor exactly.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTPostStatusRequestV1(
						body,
						id,
						parentid
				),
				DVNTPostStatusResponse.class
		);
	}

	/**
	 * Retrieves the challenge content
	 * @param challengeid ID of the challenge
	 */
	public static DVNTRequestExecutor<DVNTChallengeContentRequestV1, DVNTDeviationContent> challengeContent(
			String challengeid
	) {
		// The result is read into the same content type as deviationContent.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				new DVNTChallengeContentRequestV1(
						challengeid
				),
				DVNTDeviationContent.class
		);
	}

	/**
	 * Get all entries of a specific challenge
	 * @param challengeid ID of the challenge of which the entries should be returned
	 * @param limit Maximum number of items to return in a response
	 */
	public static DVNTRequestExecutor<DVNTChallengeEntriesRequestV1, DVNTPaginatedResultResponse> challengeEntries(
			String challengeid,
			Integer offset,
			Integer limit
	) {
		final DVNTChallengeEntriesRequestV1 request = new DVNTChallengeEntriesRequestV1(
				challengeid,
				offset,
				limit
		);

		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				request,
				DVNTPaginatedResultResponse.class
		);
	}

	/**
	 * Fetch all deviations that participate in Progressional.
	 */
	public static DVNTRequestExecutor<DVNTChallengeProgressionalRequestV1, DVNTAbstractDeviation.List> challengeProgressional(
			String challengeid
	) {
		final DVNTChallengeProgressionalRequestV1 request = new DVNTChallengeProgressionalRequestV1(
				challengeid
		);

		// No paging arguments; the whole result is read as one list of deviations.
		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				request,
				DVNTAbstractDeviation.List.class
		);
	}

	/**
	 * View the newest entries for a specific challenge
	 * @param challengeid ID of the challenge of which the entries should be returned
	 * @param limit Maximum number of items to return in a response
	 */
	public static DVNTRequestExecutor<DVNTChallengeNewestRequestV1, DVNTPaginatedResultResponse> challengeNewest(
			String challengeid,
			Integer offset,
			Integer limit
	) {
		final DVNTChallengeNewestRequestV1 request = new DVNTChallengeNewestRequestV1(
				challengeid,
				offset,
				limit
		);

		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				request,
				DVNTPaginatedResultResponse.class
		);
	}

	/**
	 * Builds the download-info request for one deviation ID and reads the result as
	 * DVNTDeviationDownloadInfo. Like the rest of the class, it adds no checks of its own.
	 */
	public static DVNTRequestExecutor<DVNTDeviationDownloadInfoRequestV1, DVNTDeviationDownloadInfo> getDeviationDownloadInfo(
			String deviationId
	) {
		final DVNTDeviationDownloadInfoRequestV1 request = new DVNTDeviationDownloadInfoRequestV1(
				deviationId
		);

		return new DVNTRequestExecutor<>(
				asyncAPIInstance,
				request,
				DVNTDeviationDownloadInfo.class
		);
	}
}
