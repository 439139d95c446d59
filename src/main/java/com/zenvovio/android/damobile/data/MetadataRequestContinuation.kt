package com.zenvovio.android.damobile.data

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata

/**
 * Metadata is fetched with withGallery set to false; any exception from the client propagates to
 * the caller.
 */
internal suspend fun metadataRequest(
        repository: DeviationRepository,
        deviation: DVNTDeviation
): DVNTDeviationMetadata = repository.apiClient.deviation.deviationMetadata(
        deviationId = deviation.id,
        withGallery = false
)
