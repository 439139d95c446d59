/*
 * Requests related deviations only when previous is null; with previous data it returns null
 * without calling the API client.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

internal suspend fun moreLikeThisRequest(
        previous: DeviationData?,
        repository: DeviationRepository,
        deviation: DVNTDeviation
) = when (previous) {
    null -> repository.apiClient.browse.moreLikeThis(deviation.id)
    else -> null
}
