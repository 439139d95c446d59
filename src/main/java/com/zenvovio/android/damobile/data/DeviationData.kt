/*
 * Bundles a deviation's metadata, three related-deviation lists and its recent comments, and
 * reports whether any related list has entries.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata

data class DeviationData(
        val metadata: DVNTDeviationMetadata,
        val moreFromArtist: List<DVNTDeviation>,
        val moreFromDa: List<DVNTDeviation>,
        val suggestedCollections: List<DVNTDeviation>,
        val recentComments: List<DVNTComment>
) {
    /**
     * False only when all three related lists are empty; recentComments plays no part.
     */
    val hasRelated: Boolean
        get() {
            return moreFromArtist.isNotEmpty()
                    || moreFromDa.isNotEmpty()
                    || suggestedCollections.isNotEmpty()
        }
}
