/*
 * Serves as a base for services that fetch access tokens while holding the token manager's shared
 * mutex, so concurrent callers get tokens one at a time.
 */
package com.zenvovio.android.ktsdk.services

import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager
import kotlinx.coroutines.sync.withLock

open class DVNTBaseServiceImpl(private val tokenManager: DVNTTokenManager) {
    protected suspend fun getAccessToken(tokenSubstituteable: Boolean): String? {
        val mutex = tokenManager.mutex
        mutex.withLock {
            return tokenManager.getAccessToken(tokenSubstituteable)
        }
    }
}
