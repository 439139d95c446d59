package com.zenvovio.android.ktsdk.models.deviation

import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * POJO correspondent for the More Like This Preview results
 */
data class DVNTMoreLikeThisPreviewResults(
        @SerializedName("seed")
        val seedDeviationId: String,
        val author: DVNTUser,
        @SerializedName("more_from_artist")
        val moreFromArtist: List<DVNTDeviation>,
        @SerializedName("more_from_da")
        val moreFromDa: List<DVNTDeviation>,
        @SerializedName("suggested_collections")
        val suggestedCollections: List<SuggestedCollectionsInfo>?
) : Serializable
