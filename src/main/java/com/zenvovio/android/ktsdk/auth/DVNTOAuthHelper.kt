package com.zenvovio.android.ktsdk.auth

import java.util.Date
import kotlin.math.roundToInt

/**
 * This helper is used when OAuth modifications are needed.
 */
object DVNTOAuthHelper {

    // only 75% of the token lifetime is treated as valid
    private const val LIFETIME_MODIFIER = 0.75
    private val SCOPE_WHITE_LIST = listOf<String>()

    /**
     * checks if a token has expired.
     * This is not 100% accurate, as only part of the lifetime is used.
     */
    fun hasTokenExpired(token: DVNTEnrichedToken?): Boolean {

        // if we don't have a token yet
        if(token == null) {
            return true
        }

        // Example: a lifetime of 3600 s gives 3600 * 1000 * 0.75 = 2,700,000 ms. The token then
        // counts as expired 45 minutes after retrieval.
        val expiration: Long = token.retrievalTimeInMillis +
                (token.lifeTimeInSeconds * 1000 * LIFETIME_MODIFIER).roundToInt()

        return (Date().time > expiration)
    }

    fun hasTokenIncompatibleScope(token: DVNTEnrichedToken, appScope: String): Boolean {
        // A token without a scope is always treated as incompatible.
        val rawTokenScope = token.scope ?: return true
        // Every app scope not on the white list must appear in the token's space-separated scope.
        // Extra token scopes are allowed.
        val scope = appScope.split(" ") - SCOPE_WHITE_LIST
        val tokenScope = rawTokenScope.split(" ")
        return !tokenScope.containsAll(scope)
    }
}
