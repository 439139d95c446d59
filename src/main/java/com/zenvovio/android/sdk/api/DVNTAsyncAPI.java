package com.zenvovio.android.sdk.api;

import android.content.Context;

import com.zenvovio.android.sdk.api.model.DVNTAccessToken;
import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackCursoredPage;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessages;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackStackedPage;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackType;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTNotes;
import com.zenvovio.android.sdk.api.model.DVNTNotesFolders;
import com.zenvovio.android.sdk.api.model.DVNTPushNotificationsSettings;
import com.zenvovio.android.sdk.api.model.DVNTSendNoteResults;
import com.zenvovio.android.sdk.api.model.DVNTStatus;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTAccountValidationRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCategoryTreeRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTCreateAccountRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDeleteDeviationRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDeleteNotesRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTErrorUtilRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackAllMessagesRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackMentionsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackMessagesForStackRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackStackedMessagesRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackUnstackedMessagesRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGetPushNotificationsSettingsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTLoginRequest;
import com.zenvovio.android.sdk.api.network.request.DVNTMarkNotesRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTMoveNotesIntoFolderRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTNoteRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTNotesFoldersRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTNotesInFolderRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTRecoverAccountRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTRegisterForPushNotificationsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTResendVerificationEmailRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTSendNoteRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUpdateAccountRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTUpdatePushNotificationsSettingsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTWatchRecommendationsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTWatchRecommendationsUnsuggestRequestV1;

import java.util.List;

/**
 * Static entry points for the account, feedback, notes, push and recommendation endpoints. Each
 * factory wraps one request object in a DVNTRequestExecutor bound to asyncAPIInstance. It also
 * passes the class object of the expected result, which must match the executor's second type
 * parameter.
 */
public class DVNTAsyncAPI extends DVNTCommonAsyncAPI {
    /**
     * Entry point for batching several requests into one grouped call. Both preconditions throw at
     * once rather than returning null.
     */
    public static DVNTContextualizedGroupAPI buildGroupedRequest(Context context) {
        // Checked before the context, so a missing start() is reported even when the context is
        // also null.
        if( asyncAPIInstance == null ) {
            throw new RuntimeException("You need to call start() to use the API");
        }

        if( context == null ) {
            throw new IllegalArgumentException("Context can't be null.");
        }

        // The cast requires the started instance to be a DVNTAsyncAPI; any other kind of instance
        // would throw ClassCastException here.
        return ((DVNTAsyncAPI) asyncAPIInstance).createContextualizedGroupAPI(context);
    }

    public DVNTContextualizedGroupAPI createContextualizedGroupAPI(Context context) {
        // Binds the group to asyncAPIInstance rather than to this object, so the result does not
        // depend on which instance the method is called on.
        return new DVNTContextualizedGroupAPI(asyncAPIInstance, context);
    }

    /**
     * Logs a user in.
     *
     * @see DVNTLoginRequest
     * @param username Username of the user to login with
     * @param password Password of the user to login with
     * @param clientId Client ID of the current DA Application
     * @param clientSecret Client secret of the current DA Application
     * @param scope Scope links to the level of rights that the API will have in regards of the user's account, requested during login.
     *              They should be separated by a space.
     * @return DVNTAccessToken wrapped response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTLoginRequest, DVNTAccessToken> login(
            final String username,
            final String password,
            final String clientId,
            final String clientSecret,
            final String scope
    ) {
        // The grant type is fixed to "password", so this method only covers username and password
        // sign-in. Unlike every other factory in this class, it passes a fourth argument, true, to
        // the executor. Keep that argument if this call is merged into a shared helper.
        return new DVNTRequestExecutor<DVNTLoginRequest, DVNTAccessToken>(
                asyncAPIInstance,
                new DVNTLoginRequest(username, password, clientId, clientSecret, scope, "password"),
                DVNTAccessToken.class,
                true
        );
    }

    /**
     * Gets the response and the logs associated with an error code.
     *
     * @see DVNTAsyncAPI#errorUtil(String)
     * @param errorCode The error code.
     * @return {@link DVNTStatus} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTErrorUtilRequestV1, DVNTStatus> errorUtil (
            final String errorCode
    ) {
        // Unlike buildGroupedRequest, the factories do not check for start(). They hand
        // asyncAPIInstance to the executor as it is, even when it is null.
        return new DVNTRequestExecutor<DVNTErrorUtilRequestV1, DVNTStatus>(
                asyncAPIInstance,
                new DVNTErrorUtilRequestV1(errorCode),
                DVNTStatus.class
        );
    }

    /**
     * Creates a new account.
     *
     * @see DVNTCreateAccountRequestV1
     * @param username Username of the new user.
     * @param email Email of the new user.
     * @param password Password of the new user.
     * @param client Client id
     * @param secret Client secret
     * @param agreeNewsletter Should we subscribe the user to the DeviantArt newsletter
     * @param agreeTerms Boolean to indicate that the user agrees to the DeviantArt Terms of Service
     * @param showAdultContent Whether adult content should be shown to the user.
     *
     * @return {@link DVNTSuccess} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTCreateAccountRequestV1, DVNTSuccess> createAccount (
            final String username,
            final String email,
            final String password,
            final String client,
            final String secret,
            final boolean agreeNewsletter,
            final boolean agreeTerms,
            final boolean showAdultContent
    ) {
        // The three booleans are positional and share one type, so swapping agreeNewsletter,
        // agreeTerms and showAdultContent still compiles. Keep their order matching the request
        // constructor.
        return new DVNTRequestExecutor<DVNTCreateAccountRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTCreateAccountRequestV1(
                        username,
                        email,
                        password,
                        client,
                        secret,
                        agreeNewsletter,
                        agreeTerms,
                        showAdultContent
                ),
                DVNTSuccess.class
        );
    }

    /**
     * Validates a username, email and/or password.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTAccountValidationRequestV1
     * @param username Username to validate
     * @param password Password to validate
     * @param email Email to validate
     * @return {@link com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTAccountValidationRequestV1, DVNTAccountValidateResponse> validateAccount (
            final String username,
            final String password,
            final String email
    ) {
        return new DVNTRequestExecutor<DVNTAccountValidationRequestV1, DVNTAccountValidateResponse>(
                asyncAPIInstance,
                new DVNTAccountValidationRequestV1(username, password, email),
                DVNTAccountValidateResponse.class
        );
    }

    /**
     * Updates the current user's account information.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTUpdateAccountRequestV1
     * @param newsletter Should we subscribe the user to the newsletter
     * @param adultContent Adult content setting of the account
     * @param newEmail New email to set on the account
     * @param newPassword New password to set on the account
     * @param option Boolean option forwarded to the update request
     * @return {@link com.zenvovio.android.sdk.api.model.DVNTSuccess} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTUpdateAccountRequestV1, DVNTSuccess> updateAccount (
            final String newsletter,
            final String adultContent,
            final String newEmail,
            final String newPassword,
            final Boolean option
    ) {
        // option is a boxed Boolean and is forwarded unchanged, null included. The four string
        // fields are also passed through without any check here.
        return new DVNTRequestExecutor<DVNTUpdateAccountRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTUpdateAccountRequestV1(
                        newsletter,
                        adultContent,
                        newEmail,
                        newPassword,
                        option
                ),
                DVNTSuccess.class
        );
    }

    /**
     * Recovers an account by providing its user name.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTRecoverAccountRequestV1
     * @param username The username to recover
     * @return {@link DVNTSuccess} wrapped response from the server if we could successfully send recover link, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTRecoverAccountRequestV1, DVNTSuccess> recoverAccountFromUserName (
            final String username
    ) {
        // Exactly one lookup key is set: username here, with email null. Both recover methods
        // build the same request type and differ only in which slot is filled.
        return new DVNTRequestExecutor<DVNTRecoverAccountRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTRecoverAccountRequestV1(username, null),
                DVNTSuccess.class
        );
    }

    /**
     * Recovers an account by providing its email address.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTRecoverAccountRequestV1
     * @param email The email address of the account to recover
     * @return {@link DVNTSuccess} wrapped response from the server if we could successfully send recover link, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTRecoverAccountRequestV1, DVNTSuccess> recoverAccountFromEmail (
            final String email
    ) {
        // Mirror of recoverAccountFromUserName: email is set and username is null.
        return new DVNTRequestExecutor<DVNTRecoverAccountRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTRecoverAccountRequestV1(null, email),
                DVNTSuccess.class
        );
    }

    /**
     * Resend the verification email for the current logged in user.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTResendVerificationEmailRequestV1
     * @return {@link DVNTSuccess} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTResendVerificationEmailRequestV1, DVNTSuccess> resendVerificationEmail () {
        // Null for both fields means neither email field is asked to change. This matches the "if
        // you want to change it" contract of the two-argument overload.
        return resendVerificationEmail(null, null);
    }

    /**
     * Resend the verification email and/or change the email for the current logged in user.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTResendVerificationEmailRequestV1
     * @param newsletterEmail The newsletter field of the email, if you want to change it
     * @param generalEmail The general field of the email, if you want to change it
     * @return {@link DVNTSuccess} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTResendVerificationEmailRequestV1, DVNTSuccess> resendVerificationEmail (
            final String newsletterEmail,
            final String generalEmail
    ) {
        return new DVNTRequestExecutor<DVNTResendVerificationEmailRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTResendVerificationEmailRequestV1(newsletterEmail, generalEmail),
                DVNTSuccess.class
        );
    }

    /**
     * Register the current application for push notifications.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTRegisterForPushNotificationsRequestV1
     * @param root_id Push registration id of the device of the user registering for push notifications.
     * @return {@link com.zenvovio.android.sdk.api.model.DVNTSuccess} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTRegisterForPushNotificationsRequestV1, DVNTSuccess>
    registerAppForPushNotifications (final String root_id) {
        return new DVNTRequestExecutor<DVNTRegisterForPushNotificationsRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTRegisterForPushNotificationsRequestV1(root_id),
                DVNTSuccess.class
        );
    }

    /**
     * Display DeviantArt's category tree.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTCategoryTreeRequestV1
     * @param catpath The category path of the subtree you want to fetch, or empty string for the root of the tree.
     * @param hasAll Flag forwarded to the category tree request.
     * @return Category tree wrapped response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTCategoryTreeRequestV1, DVNTCategory.List> categoryTree (
            final String catpath,
            final boolean hasAll
    ) {
        // catpath is forwarded unchanged; by the contract above, an empty string selects the root
        // of the tree. hasAll is passed as given.
        return new DVNTRequestExecutor<DVNTCategoryTreeRequestV1, DVNTCategory.List>(
                asyncAPIInstance,
                new DVNTCategoryTreeRequestV1(catpath, hasAll),
                DVNTCategory.List.class
        );
    }

    /**
     * Delete a deviation if you own it.
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTDeleteDeviationRequestV1
     * @param deviationId The UUID of the deviation you want to delete.
     * @return {@link DVNTSuccess} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTDeleteDeviationRequestV1, DVNTSuccess> deleteDeviation (
            final String deviationId
    ) {
        return new DVNTRequestExecutor<DVNTDeleteDeviationRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTDeleteDeviationRequestV1(deviationId),
                DVNTSuccess.class
        );
    }

    /**
     * Retrieve a User Feedback stream
     *
     * @see com.zenvovio.android.sdk.api.network.request.DVNTFeedbackStackedMessagesRequestV1
     * @param scope Type of message to fetch
     * @param cursor The page cursor (if you're using limit and offset in your request, don't pass a cursor and vice versa)
     * @param limit Number of results per page
     * @param offset The page offset (if you're using cursors in your request, don't pass an offset and vice versa)
     * @param maxStacks Maximum number of stacks to return
     * @return Feedback paged request wrapped response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTFeedbackStackedMessagesRequestV1, DVNTFeedbackStackedPage> feedbackStackedMessages(
            final DVNTFeedbackType scope,
            final String cursor,
            final Integer limit,
            final Integer offset,
            final Integer maxStacks
    ) {
        // All paging values are forwarded unchanged, nulls included. This method does not enforce
        // that cursor and limit/offset are mutually exclusive, so the caller must.
        return new DVNTRequestExecutor<DVNTFeedbackStackedMessagesRequestV1, DVNTFeedbackStackedPage>(
                asyncAPIInstance,
                new DVNTFeedbackStackedMessagesRequestV1(scope, cursor, limit, offset, maxStacks),
                DVNTFeedbackStackedPage.class
        );
    }

    /**
     * Retrieve a User Feedback stream in a ‘flat’ subscription result
     *
     * @see DVNTFeedbackUnstackedMessagesRequestV1
     * @param scope Type of message to fetch
     * @param cursor The page cursor (if you're using limit and offset in your request, don't pass a cursor and vice versa)
     * @param limit Number of results per page
     * @param offset The page offset (if you're using cursors in your request, don't pass an offset and vice versa)
     * @param maxDepth Maximum number of levels to return
     *
     * @return Feedback paged request wrapped response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTFeedbackUnstackedMessagesRequestV1, DVNTFeedbackMessages> feedbackUnstackedMessages(
            final DVNTFeedbackType scope,
            final String cursor,
            final Integer limit,
            final Integer offset,
            final Integer maxDepth
    ) {
        return new DVNTRequestExecutor<DVNTFeedbackUnstackedMessagesRequestV1, DVNTFeedbackMessages>(
                asyncAPIInstance,
                new DVNTFeedbackUnstackedMessagesRequestV1(scope, cursor, limit, offset, maxDepth),
                DVNTFeedbackMessages.class
        );
    }


    /**
     * Retrieve feedback messages within a stack by ‘stackid’
     *
     * @see DVNTFeedbackMessagesForStackRequestV1
     * @param stackId Stack ID uuid
     * @param limit Number of results per page
     * @param offset The page offset
     * @param maxDepth Maximum number of levels to return
     *
     * @return Feedback messages wrapped response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTFeedbackMessagesForStackRequestV1, DVNTFeedbackMessages> feedbackMessagesForStack(
            final String stackId,
            final Integer limit,
            final Integer offset,
            final Integer maxDepth
    ) {
        return new DVNTRequestExecutor<DVNTFeedbackMessagesForStackRequestV1, DVNTFeedbackMessages>(
                asyncAPIInstance,
                new DVNTFeedbackMessagesForStackRequestV1(stackId, limit, offset, maxDepth),
                DVNTFeedbackMessages.class
        );
    }

    /**
     * Retrieve All feedback messages, stacked
     *
     * @see DVNTFeedbackAllMessagesRequestV1
     * @param cursor The page cursor (if you're using limit and offset in your request, don't pass a cursor and vice versa)
     * @param scope Type of message to fetch
     * @param limit Number of results per page
     *
     * @return The entire feedback paged request wrapped response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTFeedbackAllMessagesRequestV1, DVNTFeedbackCursoredPage> feedbackAllStackedMessages(
            final String cursor,
            final String scope,
            final Integer limit
    ) {
        // The second constructor argument is fixed to true, and callers of this method cannot
        // change it. Here cursor comes before scope, and scope is a plain String rather than the
        // DVNTFeedbackType used by the other feedback methods.
        return new DVNTRequestExecutor<DVNTFeedbackAllMessagesRequestV1, DVNTFeedbackCursoredPage>(
                asyncAPIInstance,
                new DVNTFeedbackAllMessagesRequestV1(cursor, true, scope, limit),
                DVNTFeedbackCursoredPage.class
        );
    }

    /**
     * Get all mentions of this user
     *
     * @see DVNTFeedbackMentionsRequestV1
     * @param cursor Page cursor, or null to begin paging
     * @param limit Number of results per page
     * @param offset Page offset
     * @param maxDepth Maximum number of levels to return
     *
     * @return The entire mentions paged request wrapped in a {@link DVNTFeedbackMessages} response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTFeedbackMentionsRequestV1, DVNTFeedbackMessages> feedbackMentions(
            final String cursor,
            final Integer limit,
            final Integer offset,
            final Integer maxDepth
    ) {
        // Accepts both a cursor and limit/offset, like the stream methods; all four are forwarded
        // unchanged.
        return new DVNTRequestExecutor<DVNTFeedbackMentionsRequestV1, DVNTFeedbackMessages>(
                asyncAPIInstance,
                new DVNTFeedbackMentionsRequestV1(cursor, limit, offset, maxDepth),
                DVNTFeedbackMessages.class
        );
    }

    /**
     * Get notes from a folder
     *
     * @see DVNTNotesInFolderRequestV1
     * @param folderId Note Folder id.
     * @param limit Items per page
     * @param offset Page offset
     *
     * @return The notes contained in the folder wrapped in a {@link DVNTNotes} response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTNotesInFolderRequestV1, DVNTNotes> notesInFolder(
            final String folderId,
            final Integer limit,
            final Integer offset
    ) {
        return new DVNTRequestExecutor<DVNTNotesInFolderRequestV1, DVNTNotes>(
                asyncAPIInstance,
                new DVNTNotesInFolderRequestV1(folderId, limit, offset),
                DVNTNotes.class
        );
    }

    /**
     * Get a note by ID
     *
     * @see DVNTNoteRequestV1
     * @param id Note id
     *
     * @return The note wrapped in a {@link DVNTNote} response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTNoteRequestV1, DVNTNote> getNote(
            final String id
    ) {
        return new DVNTRequestExecutor<DVNTNoteRequestV1, DVNTNote>(
                asyncAPIInstance,
                new DVNTNoteRequestV1(id),
                DVNTNote.class
        );
    }

    /**
     * Delete notes
     *
     * @see DVNTDeleteNotesRequestV1
     * @param noteIds ids of the notes to be deleted
     *
     * @return A success message wrapped in a {@link DVNTSuccess} response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTDeleteNotesRequestV1, DVNTSuccess> deleteNotes(
            final List<String> noteIds
    ) {
        // The list is forwarded as given; this method does not check it for null, emptiness or
        // duplicate ids.
        return new DVNTRequestExecutor<DVNTDeleteNotesRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTDeleteNotesRequestV1(noteIds),
                DVNTSuccess.class
        );
    }

    /**
     * Fetch notes folders
     *
     * @see DVNTNotesFoldersRequestV1
     *
     * @return List of folders wrapped in a {@link DVNTNotesFolders} response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTNotesFoldersRequestV1, DVNTNotesFolders> notesFolders() {
        return new DVNTRequestExecutor<DVNTNotesFoldersRequestV1, DVNTNotesFolders>(
                asyncAPIInstance,
                new DVNTNotesFoldersRequestV1(),
                DVNTNotesFolders.class
        );
    }

    /**
     * Mark a note as read/unread
     *
     * @see DVNTMarkNotesRequestV1
     * @param noteIds Ids of the notes to be marked
     * @param mark How the notes should be marked
     *
     * @return A success message wrapped in a {@link DVNTSuccess} response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTMarkNotesRequestV1, DVNTSuccess> markNotes(
            final List<String> noteIds,
            final DVNTNote.Mark mark
    ) {
        // Same list handling as deleteNotes; mark decides which read state the notes are set to.
        return new DVNTRequestExecutor<DVNTMarkNotesRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTMarkNotesRequestV1(noteIds, mark),
                DVNTSuccess.class
        );
    }

    /**
     * Move notes into folder
     *
     * @see DVNTMoveNotesIntoFolderRequestV1
     * @param itemIds Ids of notes to be moved
     * @param folderId Id of the folder to move the notes into
     *
     * @return A success message wrapped in a {@link DVNTSuccess} response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTMoveNotesIntoFolderRequestV1, DVNTSuccess> moveNotesIntoFolder(
            final List<String> itemIds,
            final String folderId
    ) {
        // The parameter is named itemIds but carries note ids, like noteIds in deleteNotes and
        // markNotes.
        return new DVNTRequestExecutor<DVNTMoveNotesIntoFolderRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTMoveNotesIntoFolderRequestV1(itemIds, folderId),
                DVNTSuccess.class
        );
    }

    /**
     * Send a note from the current user
     *
     * @see DVNTSendNoteRequestV1
     * @param toUser Recipients (usernames) of the note
     * @param subject Subject of the note
     * @param body Text of the note
     * @param folderId Id of the folder to send the note to
     *
     * @return The result of the operation wrapped in a {@link DVNTSendNoteResults} response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTSendNoteRequestV1, DVNTSendNoteResults> sendNote(
            final List<String> toUser,
            final String subject,
            final String body,
            final String folderId
    ) {
        // toUser holds usernames and may name several recipients. The result type is
        // DVNTSendNoteResults, not DVNTSuccess.
        return new DVNTRequestExecutor<DVNTSendNoteRequestV1, DVNTSendNoteResults>(
                asyncAPIInstance,
                new DVNTSendNoteRequestV1(toUser, subject, body, folderId),
                DVNTSendNoteResults.class
        );
    }

    /**
     * Fetch the push notification settings of the user.
     *
     * @see DVNTGetPushNotificationsSettingsRequestV1
     * 
     * @return {@link DVNTPushNotificationsSettings} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTGetPushNotificationsSettingsRequestV1, DVNTPushNotificationsSettings> getPushNotificationsSettings() {
        return new DVNTRequestExecutor<DVNTGetPushNotificationsSettingsRequestV1, DVNTPushNotificationsSettings>(
                asyncAPIInstance,
                new DVNTGetPushNotificationsSettingsRequestV1(),
                DVNTPushNotificationsSettings.class
        );
    }

    /**
     * Updates the push notification settings to those passed as parameter.
     *
     * @see DVNTUpdatePushNotificationsSettingsRequestV1
     * @param pushNotificationsSettings Settings to be applied.
     * @return {@link DVNTSuccess} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTUpdatePushNotificationsSettingsRequestV1, DVNTSuccess> updatePushNotificationsSettings(final DVNTPushNotificationsSettings pushNotificationsSettings) {
        return new DVNTRequestExecutor<DVNTUpdatePushNotificationsSettingsRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTUpdatePushNotificationsSettingsRequestV1(pushNotificationsSettings),
                DVNTSuccess.class
        );
    }

    /**
     * Fetch artists recommended for watching. Supports pagination.
     *
     * @see DVNTWatchRecommendationsRequestV1
     * @param cursor Cursor used for pagination, leave null to start from the first page.
     * @param limit Number of results to be fetched per page.
     * @return {@link DVNTWatchRecommendationResponse} wrapped response from the server on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTWatchRecommendationsRequestV1, DVNTWatchRecommendationResponse> getWatchRecommendations(
            final String cursor,
            final Integer limit
    ) {
        // A null cursor starts from the first page; cursor and limit are forwarded unchanged.
        return new DVNTRequestExecutor<DVNTWatchRecommendationsRequestV1, DVNTWatchRecommendationResponse>(
                asyncAPIInstance,
                new DVNTWatchRecommendationsRequestV1(cursor, limit),
                DVNTWatchRecommendationResponse.class
        );
    }

    /**
     * Remove artist from recommendations.
     *
     * @see DVNTWatchRecommendationsUnsuggestRequestV1
     * @param userId UUID of the user to be removed from recommendations.
     * @return {@link DVNTSuccess} wrapped response on success, {@link com.zenvovio.android.sdk.api.model.DVNTAPIError} wrapped error otherwise.
     */
    public static DVNTRequestExecutor<DVNTWatchRecommendationsUnsuggestRequestV1, DVNTSuccess> unsuggestArtist(final String userId) {
        // userId is a UUID, not a username.
        return new DVNTRequestExecutor<DVNTWatchRecommendationsUnsuggestRequestV1, DVNTSuccess>(
                asyncAPIInstance,
                new DVNTWatchRecommendationsUnsuggestRequestV1(userId),
                DVNTSuccess.class
        );
    }

    /**
     * Get informations regarding a client session.
     * @return The client session's token.
     */
    public static DVNTEnrichedToken getClientToken() {
        // Synchronous, unlike the factories above: it returns the token directly instead of an
        // executor. It dereferences asyncAPIInstance, so calling it before start() throws
        // NullPointerException.
        return asyncAPIInstance.apiClientInstance.clientSessionManager.getToken();
    }

    /**
     * Get information regarding a user session
     * @return The user session's token.
     */
    public static DVNTEnrichedToken getUserToken() {
        // Same as getClientToken but reads the user session manager; the client and user sessions
        // are held by separate managers.
        return asyncAPIInstance.apiClientInstance.userSessionManager.getToken();
    }
}
