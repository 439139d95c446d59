package com.zenvovio.android.ktsdk.models.deviation

import java.io.Serializable

/**
 * Suggested collections
 */
data class SuggestedCollectionsInfo(
    val deviations: List<DVNTDeviation>
) : Serializable
