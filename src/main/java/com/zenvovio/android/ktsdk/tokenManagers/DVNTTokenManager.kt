/*
 * Supplies OAuth access tokens for API calls and stores user and client tokens as JSON strings in
 * preferences under separate keys. getAccessToken prefers a stored user token, which getUserToken
 * refreshes through the token service once it has expired. Without a user token it either starts
 * graduation, when a user token is required, or falls back to a cached or newly fetched
 * client-credentials token. authorize exchanges an authorization code for a user token and stores
 * it, and resetUser clears it.
 */
package com.zenvovio.android.ktsdk.tokenManagers

import android.content.Context

import com.zenvovio.android.ktsdk.DVNTApiConfig
import com.zenvovio.android.ktsdk.auth.DVNTEnrichedToken
import com.zenvovio.android.ktsdk.auth.DVNTOAuthHelper
import com.zenvovio.android.ktsdk.auth.DVNTOAuthPreferencesManager
import com.zenvovio.android.ktsdk.auth.GraduationHandler
import com.zenvovio.android.ktsdk.errors.DVNTError
import com.zenvovio.android.ktsdk.services.DVNTTokenService
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class DVNTTokenManager(
        private val gson: Gson,
        private val applicationContext: Context,
        private val tokenService: DVNTTokenService,
        private val graduationHandler: GraduationHandler,
        private val apiConfig: DVNTApiConfig) {

    val mutex = Mutex()

    /**
     * A failed refresh arrives as REFRESH_FAIL and gives null, without falling back to a client
     * token. With no user token and needGraduation true, graduate is called and null returned. The
     * work runs on IO because preference reads and network calls block.
     */
    suspend fun getAccessToken(needGraduation: Boolean = false): String? = withContext(Dispatchers.IO) {
        when (val token = getUserTokenString()) {
            REFRESH_FAIL -> null
            null -> if (needGraduation) {
                graduationHandler.graduate()
                null
            } else getClientToken()
            else -> token
        }
    }

    /**
     * Folds the pair into one string: the token text if present, else the error marker, so a
     * failed refresh arrives as REFRESH_FAIL and a missing token as null.
     */
    private suspend fun getUserTokenString(): String? {
        val (token, errorMessage) = getUserToken()
        return token?.token ?: errorMessage
    }

    private suspend fun getClientToken(): String? {
        // A stored client token is reused only while it has a token string and has not expired.
        getTokenFromPreference("client_accessToken")?.let {
            if (isValidClientToken(it)) return it.token
        }

        return try {
            val response = tokenService.newClientToken(apiConfig.clientId, apiConfig.clientSecret)
            response.toEnrichedToken().let {
                saveTokenToPreference("client_accessToken", it)
                it.token
            }
        } catch (ignored: Exception) {
            null
        }
    }

    suspend fun authorize(code: String?) {
        try {
            // Failures of the exchange, the save or whoAmI are all swallowed, so callers learn the
            // outcome only through isUserSession.
            val tokenResponse = tokenService.newUserToken(apiConfig.clientId, apiConfig.clientSecret, code, "oauth://deviantart")
            val token = tokenResponse.toEnrichedToken().also { saveTokenToPreference("user_accessToken", it) }
            // The token is already saved before this call, and its result is discarded.
            tokenService.whoAmI(token.token)
        } catch (ignored: Exception) {

        }
    }

    /**
     * Expiry is not checked here, since getUserToken refreshes expired tokens on demand.
     */
    val isUserSession: Boolean
        get() = getTokenFromPreference("user_accessToken").let { isValidUserToken(it) }

    fun resetUser() = saveTokenToPreference("user_accessToken", null)

    /**
     * Returns (token, null) for an unexpired token, (refreshed token, null) after a refresh,
     * (null, null) when no usable token exists or refresh threw DVNTError, and (null,
     * REFRESH_FAIL) for any other exception; the expired token stays stored on failure.
     */
    suspend fun getUserToken(): Pair<DVNTEnrichedToken?, String?> {
        val token = getTokenFromPreference("user_accessToken")
        if (!isValidUserToken(token)) return null to null
        // token and its refreshToken are non-null here because isValidUserToken checked both.
        if (!DVNTOAuthHelper.hasTokenExpired(token)) return token to null

        try {
            // The refresh result is stored even if the caller gets cancelled
            return withContext(NonCancellable) {
                val response = tokenService.refreshUserToken(
                    apiConfig.clientId,
                    apiConfig.clientSecret,
                    token?.refreshToken!!,
                )
                response.toEnrichedToken().also {
                    saveTokenToPreference("user_accessToken", it)
                }
            } to null
        } catch(e: DVNTError) {
            return null to null
        } catch (e: Exception) {
            return null to REFRESH_FAIL
        }
    }

    /**
     * Client tokens need no refresh token or scope check, only a token string that has not
     * expired.
     */
    private fun isValidClientToken(token: DVNTEnrichedToken?): Boolean {
        return token?.token != null && DVNTOAuthHelper.hasTokenExpired(token).not()
    }

    private fun isValidUserToken(token: DVNTEnrichedToken?): Boolean {
        return token?.token != null &&
                token.refreshToken != null &&
                DVNTOAuthHelper.hasTokenIncompatibleScope(token, apiConfig.scope).not()
    }

    /**
     * Returns null when nothing is stored under key.
     */
    private fun getTokenFromPreference(key: String): DVNTEnrichedToken? {
        return DVNTOAuthPreferencesManager.loadString(applicationContext, key)?.let {
            gson.fromJson(it, DVNTEnrichedToken::class.java)
        }
    }

    /**
     * A null token saves null, which is how resetUser clears the user session.
     */
    private fun saveTokenToPreference(key: String, token: DVNTEnrichedToken?) {
        val stringToken = token?.let { gson.toJson(it) }
        DVNTOAuthPreferencesManager.saveString(applicationContext, key, stringToken)
    }
}
