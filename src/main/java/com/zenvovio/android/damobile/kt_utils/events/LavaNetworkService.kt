/*
 * Sends a batch of topic events through the API client's log call and returns the response's
 * receivedUpTo value. An HTTP 400 is rethrown as LavaServiceException, while other HTTP errors and
 * non-HTTP exceptions propagate unchanged.
 */
package com.zenvovio.android.damobile.kt_utils.events

import lava.LavaService
import lava.LavaServiceException
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.logs.DVNTLogResponse
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent
import retrofit2.HttpException

class LavaNetworkService(private val apiClient: DVNTApiClient): LavaService {
    override suspend fun sendBatch(input: List<DVNTTopicEvent>): Any? {
        try {
            val batchResult: DVNTLogResponse = apiClient.util.log(
                input
            )

            return batchResult.receivedUpTo
        } catch (e: HttpException) {
            when(e.code()) {
                400 -> throw LavaServiceException()
                else -> throw e
            }
        }
    }
}
