/*
 * Builds profile-screen data from the API client and the shared caches. The home feed comes from
 * one flow: a gallery preview item first, then a comment header, up to three cached comments
 * expanded into feed items, and a footer, all collected into a list. Profile loads turn exceptions
 * into an ErrorType paired with a null profile. A successful refresh records the username in an
 * in-memory set that needsProfileRefresh consults. Other methods give a llama, check cached
 * gallery folders for a watchers type and clear a user's cached gallery.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.parseComment
import com.zenvovio.android.damobile.util.CommentType
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.errors.DVNTError
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import app.feed.holder.FeedItemType
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.item.GallectionPreviewItem
import app.feed.item.HighlightMode
import app.feed.item.UserRowItem
import app.feed.loaders.AllGalleryLoader
import app.feed.loaders.CommentsLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toCollection
import java.net.UnknownHostException

class ProfileRepository(private val apiClient: DVNTApiClient) {

    private suspend fun loadAllGallery(username: String): FeedData {
        val galleryKey = CacheKeys.galleryAllKey(username)
        val loader = AllGalleryLoader(galleryKey, username)
        val rawData = loader.loadRawData()
        return GallectionPreviewItem(
            userName = username,
            folderId = "gallery_all",
            Res.getString(R.string.latest_deviations),
            rawData,
            loader
        )
    }

    private suspend fun loadCommentSection(username: String): Flow<FeedData> {
        val commentKey = CacheKeys.commentRootKey(username)
        val commentLoader = CommentsLoader(commentKey, username, CommentType.PROFILE_COMMENT)
        // Only the first three loaded comments are shown, but the total count is read from the
        // cached bundle and defaults to 0. Header and footer can therefore report more comments
        // than are listed.
        val comments = commentLoader.loadRawData().take(3)
        val totalCommentCount = CachedData.bundles[commentKey]?.getInt("total_count") ?: 0
        return flow {
            emit(
                UserRowItem(
                    "home_comment_header",
                    FeedItemType.PROFILE_HOME_COMMENT_HEADER,
                    username,
                    totalCommentCount
                )
            )
            for (comment in comments) {
                // Comments without a cached object are skipped, so fewer than three may appear.
                // Depth and highlight mode come from that object's extra map and fall back to 0
                // and NONE when missing or of another type.
                val extra = (CachedData.getCachedObject(comment.commentId) ?: continue).extra
                for (item in CommentItem(
                        comment,
                        extra["depth"] as? Int ?: 0,
                        false,
                        true,
                        isMine = comment.user.userName == username,
                        highlightMode = extra["highlight_mode"] as? HighlightMode ?: HighlightMode.NONE
                    ).parseComment(
                    commentKey
                )) {
                    emit(item)
                }
            }
            emit(
                UserRowItem(
                    "home_comment_footer",
                    FeedItemType.PROFILE_HOME_COMMENT_FOOTER,
                    username,
                    totalCommentCount
                )
            )
        }
    }

    suspend fun loadProfileHomeFeed(username: String): List<FeedData> {
        return flow<FeedData> {
            emit(loadAllGallery(username))
            // Collecting into this forwards every comment-section item into the outer flow, so the
            // gallery item stays first in the returned list.
            loadCommentSection(username).collect(this)
        }.toCollection(ArrayList())
    }

    suspend fun loadUserProfile(
        username: String,
        withBio: Boolean = true,
        withStats: Boolean = true,
        withPremium: Boolean = false
    ): Pair<DVNTUserProfile?, ErrorType?> {
        // The DVNTError catch runs before the general Exception catch, so API errors are
        // classified by code rather than all becoming DEFAULT.
        val result = try {
            apiClient.user.profile(username, withBio, withStats, withPremium)
        } catch (e: DVNTError) {
            // An error response without a code maps to DEFAULT. Codes in deactivatedCodes map to
            // DEACTIVATED, and other codes map to DEFAULT.
            val errorCode = e.errorResponse.errorCode ?: return null to ErrorType.DEFAULT
            return null to if (errorCode in deactivatedCodes) ErrorType.DEACTIVATED else ErrorType.DEFAULT
        } catch (e: UnknownHostException) {
            // A failed host lookup is reported as NETWORK.
            return null to ErrorType.NETWORK
        } catch (e: Exception) {
            return null to ErrorType.DEFAULT
        }
        return result to null
    }

    /** Users whose profile this repository has loaded; any other user's profile counts as stale. */
    private val loadedProfiles = mutableSetOf<String>()

    /**
     * This stays true until refreshProfile succeeds for the name. This class only ever adds to the
     * set, so once loaded, a user stays fresh for this instance's lifetime.
     */
    fun needsProfileRefresh(username: String) = username !in loadedProfiles

    suspend fun refreshProfile(username: String) {
        // A failed or null load leaves the set unchanged, so needsProfileRefresh keeps returning
        // true.
        if (loadUserProfile(username).first != null) loadedProfiles.add(username)
    }

    suspend fun giveLlama(username: String): Boolean {
        return try {
            val result = apiClient.user.giveLlama(username)
            result.isSuccess
        } catch (e: Exception) {
            Res.toastFormatted(R.string.failed_to_give_llama)
            false
        }
    }

    /**
     * A missing cached folder list is treated as empty, which gives false.
     */
    suspend fun doesUserHaveWatcherOnlyGallery(username: String) =
        CachedData
            .loadAllUnordered<DVNTGallection>(CacheKeys.galleryListKey(username))
            .orEmpty()
            .any { it.premiumData?.type == "watchers" }

    companion object {
        private val deactivatedCodes = hashSetOf("0", "1", "2")
    }

    suspend fun dismissItem(username: String) {
        CachedData.removeAll(CacheKeys.galleryKey(username))
    }
}
