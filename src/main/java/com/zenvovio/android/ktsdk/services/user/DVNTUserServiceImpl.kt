/*
 * Wraps a user-service interface so that each public method sends one call, adding an access token
 * taken from the base class. The profile, watcher, status and post reads ask getAccessToken for a
 * token with false, and every other method asks with true. A few methods build extra arguments
 * before the call: an expand value for profile, fixed field strings for status and post reads, and
 * a multipart part for the avatar upload. Only postStatus catches errors; every other method lets
 * exceptions from the token lookup or the service reach the caller.
 */
package com.zenvovio.android.ktsdk.services.user

import com.zenvovio.android.ktsdk.models.DVNTCursorPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTExpand
import com.zenvovio.android.ktsdk.models.DVNTExpandable
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import com.zenvovio.android.ktsdk.models.submit.DVNTPostStatusResponse
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest
import com.zenvovio.android.ktsdk.models.user.DVNTAvatarResponse
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import com.zenvovio.android.ktsdk.models.user.DVNTUserWithFriends
import com.zenvovio.android.ktsdk.models.user.DVNTWhoAmIResponse
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The token manager goes to the base class, which supplies getAccessToken, while the service
 * carries out every request.
 */
class DVNTUserServiceImpl(tokenManager: DVNTTokenManager, private val service: DVNTUserService) : DVNTBaseServiceImpl(tokenManager) {

    suspend fun blockUser(username: String): DVNTSuccess {
        return service.blockUser(username, getAccessToken(true))
    }

    suspend fun browseUserWatchers(username: String, offset: Int, limit: Int): DVNTOffsetPagedResponse<DVNTUserWithFriends> {
        // The last argument is always an empty string here, and callers have no way to set it; the
        // same holds for browseUserWatching.
        return service.browseUserWatchers(username, getAccessToken(false), offset, limit, "")
    }

    suspend fun browseUserWatching(username: String, offset: Int, limit: Int): DVNTOffsetPagedResponse<DVNTUserWithFriends> {
        return service.browseUserWatching(username, getAccessToken(false), offset, limit, "")
    }

    suspend fun friends(username: String): DVNTOffsetPagedResponse<DVNTUser> {
        return service.friends(getAccessToken(true), username)
    }

    suspend fun giveLlama(username: String): DVNTSuccess {
        return service.giveLlama(getAccessToken(true), username)
    }

    suspend fun logout(): DVNTSuccess {
        return service.logout(getAccessToken(true))
    }

    // Failures are logged and answered with an empty response instead of being rethrown
    suspend fun postStatus(request: DVNTStashSubmitRequest): DVNTPostStatusResponse {
        return try {
            // A null stashId is passed on as null, and any other value is sent as its string form.
            service.postStatus(getAccessToken(true), request.description, request.stashId?.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the caller gets a default-constructed response, so a failed post can only
            // be spotted by checking its fields.
            DVNTPostStatusResponse()
        }
    }

    suspend fun profile(username: String, expandDetails: Boolean = true, expandStats: Boolean = true, refresh: Boolean = false): DVNTUserProfile {
        // Each flag is paired with its expand key, and the built value is sent as the expand
        // argument; with the defaults, both details and stats are requested.
        val expand = DVNTExpandable()
                .add(DVNTExpand.EXPAND_USER_DETAILS, expandDetails)
                .add(DVNTExpand.EXPAND_USER_STATS, expandStats)
                .build()
        // refresh defaults to false and is passed through unchanged.
        return service.profile(username, getAccessToken(false), expand, refresh)
    }

    suspend fun resendVerificationEmail(): DVNTSuccess {
        return service.resendVerificationEmail(getAccessToken(true))
    }

    suspend fun statusUpdate(username: String): DVNTUserStatus? {
        // The fixed field string asks for the status full text, and the result can be null.
        return service.statusUpdate(username, getAccessToken(false), "status.fulltext")
    }

    /**
     * With the defaults this returns the first ten statuses, offsets 0 to 9.
     */
    suspend fun statusUpdates(username: String, offset: Int = 0, limit: Int = 10): DVNTOffsetPagedResponse<DVNTUserStatus>? {
        return service.statusUpdates(getAccessToken(false), username, offset, limit)
    }

    suspend fun unwatchUser(username: String): DVNTSuccess {
        return service.unwatch(username, getAccessToken(true))
    }

    suspend fun updateAccount(username: String, flag: Boolean): DVNTSuccess {
        return service.updateAccount(getAccessToken(true), username, flag)
    }

    suspend fun updateAvatar(file: File): DVNTAvatarResponse {
        // The whole file becomes the request body with a wildcard image media type.
        val requestBody = RequestBody.create(
                "image/*".toMediaTypeOrNull(),
                file
        )
        // The form part is named "file" and uses the file's own name as its filename.
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        return service.updateAvatar(body, getAccessToken(true))
    }

    suspend fun updateProfile(isArtist: Boolean?, artistLevel: String, artistSpecialty: String, countryId: String, website: String, tagline: String): DVNTSuccess {
        // isArtist can be null and is sent as given, like the five string fields.
        return service.updateProfile(getAccessToken(true), isArtist, artistLevel, artistSpecialty, countryId, website, tagline)
    }

    suspend fun userPosts(username: String, cursor: String?): DVNTCursorPagedResponse<DVNTDeviation>? {
        // The cursor is passed as given, including null, and the fields always ask for deviation
        // full text and user watch data.
        return service.userPosts(getAccessToken(false), username, cursor, "deviation.fulltext,user.watch")
    }

    suspend fun watchUser(username: String): DVNTSuccess {
        return service.watch(username, getAccessToken(true))
    }

    suspend fun whoAmI(): DVNTWhoAmIResponse {
        return service.whoAmI(getAccessToken(true))
    }

    suspend fun whoIs(list: List<String>): DVNTOffsetPagedResponse<DVNTUser> {
        return service.whoIs(getAccessToken(true), list)
    }
}
