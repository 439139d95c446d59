/*
 * Converts a token response into the stored token form, stamped with the current time so expiry
 * can be judged from retrieval time plus lifetime.
 */
package com.zenvovio.android.ktsdk.tokenManagers

import com.zenvovio.android.ktsdk.auth.DVNTAccessTokenResponse
import com.zenvovio.android.ktsdk.auth.DVNTEnrichedToken

import java.util.Date

/**
 * Marker returned by getUserToken that getAccessToken maps to null.
 */
internal const val REFRESH_FAIL: String = "refresh_fail"

fun DVNTAccessTokenResponse.toEnrichedToken(): DVNTEnrichedToken {
    return DVNTEnrichedToken(
        this@toEnrichedToken.rawAccessToken,
        retrievalTimeInMillis = Date().time,
        lifeTimeInSeconds = this@toEnrichedToken.expiresIn,
        refreshToken = this@toEnrichedToken.refreshToken,
        scope = this@toEnrichedToken.scope)
}
