/*
 * Emits the given deviation at once, then, if fetchFromServer is set, the repository's reloaded
 * copy, or the original again when that reload returns null.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.flow.flow

internal fun loadDeviationFlow(
        repository: DeviationRepository,
        deviation: DVNTDeviation,
        fetchFromServer: Boolean
) = flow {
    emit(deviation)

    if (fetchFromServer) {
        val newDeviation = repository.loadDeviation(deviation.id)
        emit(newDeviation ?: deviation)
    }
}
