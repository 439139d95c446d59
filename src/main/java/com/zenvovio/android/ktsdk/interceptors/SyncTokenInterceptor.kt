/*
 * Attaches a freshly generated client sync token to requests that carry a dA-session-id header and
 * records the sync token the server sends back. Requests without that header pass through
 * untouched, so this interceptor has to run after the one that adds the session header.
 */
package com.zenvovio.android.ktsdk.interceptors

import android.util.Log

import com.zenvovio.android.ktsdk.tokenManagers.DVNTSyncTokenManager

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class SyncTokenInterceptor(private val syncTokenManager: DVNTSyncTokenManager) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        Log.d(SyncTokenInterceptor::class.java.simpleName, "sync - intercepted request")

        val originalRequest = chain.request()

        // The header check decides which requests take part in token syncing.
        if(originalRequest.header("dA-session-id") == null){
            return chain.proceed(originalRequest)
        }

        val clientSyncToken = syncTokenManager.generateNewClientSyncToken()

        val request = originalRequest.newBuilder()
            .addHeader("DA-SYNC-TOKEN", clientSyncToken )
            .build()

        Log.d(SyncTokenInterceptor::class.java.simpleName, "sync - sent sync token {}$clientSyncToken")

        val response = chain.proceed(request)

        val serverSyncToken = response.header("DA-SYNC-TOKEN")

        // Responses served from the cache are skipped, so an older server token stored in the
        // cache cannot overwrite the current one.
        if(serverSyncToken != null && response.cacheResponse == null){
            syncTokenManager.updateServerSyncToken(serverSyncToken)
        }

        return response
    }
}
