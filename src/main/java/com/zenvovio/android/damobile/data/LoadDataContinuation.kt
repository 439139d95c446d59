/*
 * Assembles a DeviationData for one deviation. Metadata and related deviations are requested
 * concurrently; related deviations are requested only when there is no previous data. Comments are
 * then loaded using the fetched metadata. A failed metadata request yields null, while a failed
 * related request falls back to the previous lists.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.damobile.util.CommentType
import loaders.load
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import app.feed.loaders.CommentsLoader

internal suspend fun loadDataContinuation(
        repository: DeviationRepository,
        deviation: DVNTDeviation,
        previous: DeviationData?
): DeviationData? = supervisorScope {
    // supervisorScope keeps a failing async child from cancelling its sibling, so each failure
    // surfaces only at its await and can be caught separately below.
    val metadataDeferred = async { metadataRequest(repository, deviation) }
    val moreLikeThisDeferred = async { moreLikeThisRequest(previous, repository, deviation) }
    val metadataResult = try {
        metadataDeferred.await()
    } catch (e: Exception) {
        return@supervisorScope null
    }
    val moreLikeThisResult = try {
        moreLikeThisDeferred.await()
    } catch (e: Exception) {
        null
    }
    val commentsLoader: CommentsLoader = CommentsLoader(
            CacheKeys.commentsKey(deviation.id),
            deviation, CommentType.DEVIATION_COMMENT, metadata = metadataResult
    )
    val result = commentsLoader.loadRawData()
    val recent3Comments = result.take(3)
    // Without new related results, the previously loaded lists are reused
    val moreFromArtist = moreLikeThisResult?.moreFromArtist?.take(9)
            ?: previous?.moreFromArtist
    val moreFromDa = moreLikeThisResult?.moreFromDa?.take(9)
            ?: previous?.moreFromDa
    // A related response with null suggestedCollections gives an empty list, not the previous one;
    // each collection's deviations are flattened into a single list.
    val suggestedCollections = moreLikeThisResult?.let {
        it.suggestedCollections?.flatMap { info -> info.deviations } ?: emptyList()
    } ?: previous?.suggestedCollections
    // Null whenever a related list is still missing, for example when previous is null and the
    // related request failed, leaving all three lists null.
    val data: DeviationData? =
            if (moreFromArtist != null && moreFromDa != null && suggestedCollections != null) {
                DeviationData(
                        metadata = metadataResult,
                        moreFromArtist = moreFromArtist,
                        moreFromDa = moreFromDa,
                        suggestedCollections = suggestedCollections,
                        recentComments = recent3Comments
                )
            } else {
                null
            }
    return@supervisorScope data
}
