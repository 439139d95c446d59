/*
 * Gives React Native JavaScript a method that returns the signed-in user's access token and its
 * expiry through a promise. getAccessToken rejects at once with E_LOGGED_OUT_ERROR when there is
 * no user session. Otherwise it works on a background coroutine: it resolves from the token
 * manager if a token is there, and if not it calls the client's placebo method and checks again.
 * Both error codes are exported as constants so JavaScript can match the rejection codes. All
 * launched coroutines share one job, which is cancelled when the React instance is destroyed.
 */
package com.zenvovio.android.damobile.chat.modules

import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.auth.DVNTEnrichedToken
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OAuthBridgeModule(context: ReactApplicationContext?) :
    ReactContextBaseJavaModule(context) {

    private val job = Job()
    private val coroutineScope = CoroutineScope(job + Dispatchers.Default)
    private val apiClient: DVNTApiClient
        get() = DAMobileApplication.serviceLocator.apiClient

    override fun getName(): String {
        return MODULE_NAME
    }

    override fun getConstants(): MutableMap<String, Any> = hashMapOf(
        E_LOGGED_OUT_ERROR to E_LOGGED_OUT_ERROR,
        E_TOKEN_REQUEST_FAILED to E_TOKEN_REQUEST_FAILED
    )

    override fun hasConstants(): Boolean {
        return true
    }

    /**
     * Resolves the promise with a "token" and "expires" map and returns true, or returns false
     * without touching the promise when no token is held. expires is an absolute time in
     * milliseconds: retrieval at 1,000,000 ms with a 3600 s lifetime gives 4,600,000.
     */
    private suspend fun attemptToResolve(promise: Promise): Boolean {
        val currentToken: DVNTEnrichedToken? = apiClient.tokenManager.getUserToken().first
        if (currentToken != null) {
            val tokenData = Arguments.createMap().apply {
                putString("token", currentToken.token)
                putDouble(
                    "expires",
                    (currentToken.retrievalTimeInMillis + (currentToken.lifeTimeInSeconds * 1000)).toDouble()
                )
            }
            promise.resolve(tokenData)
            return true
        }
        return false
    }

    @ReactMethod
    fun getAccessToken(promise: Promise) {
        if (!apiClient.isUserSession()) {
            promise.reject(E_LOGGED_OUT_ERROR, "User is logged out")
            return
        }

        coroutineScope.launch {
            if (attemptToResolve(promise)) return@launch

            try {
                apiClient.util.placebo()
            } catch (e: Exception) {
                promise.reject(E_TOKEN_REQUEST_FAILED, e)
                return@launch
            }

            // If placebo succeeds and there is still no token, the promise is rejected, so it is
            // settled on every path that reaches this point.
            try {
                if (attemptToResolve(promise)) return@launch
                promise.reject(
                    E_TOKEN_REQUEST_FAILED,
                    "Could not retrieve token"
                )
            } catch (e: Exception) {
                promise.reject(E_TOKEN_REQUEST_FAILED, e)
            }
        }
    }

    override fun onCatalystInstanceDestroy() {
        job.cancel()
    }

    companion object {
        private const val MODULE_NAME = "OAuthBridge"
        private const val E_TOKEN_REQUEST_FAILED = "E_TOKEN_REQUEST_FAILED"
        private const val E_LOGGED_OUT_ERROR = "E_LOGGED_OUT_ERROR"
    }
}
