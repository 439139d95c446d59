/*
 * Keeps a sync key and a time-stamped sync token in SharedPreferences and derives client sync
 * tokens from the two. On construction, validateToken replaces a missing or stale token with a
 * fixed init token stamped with System.nanoTime. generateNewClientSyncToken runs the same check
 * before combining the token with the key. updateServerSyncToken stores tokens received from the
 * server with a fresh stamp.
 */
package com.zenvovio.android.ktsdk.tokenManagers

import android.content.SharedPreferences
import android.util.Log

private const val SHARED_PREF_SYNC_KEY = "sync_key"
private const val SHARED_PREF_SYNC_TOKEN = "sync_token"
private const val SHARED_PREF_SYNC_TOKEN_TS = "sync_token_ts"
private const val SYNC_INIT_TOKEN = "bba7533a9d4077aa9f7fb893dc62ee1c"

// One hour in nanoseconds
private const val SYNC_TOKEN_TIME_LIMIT = 3600000000000L

class DVNTSyncTokenManager(
    private val sharedPreferences: SharedPreferences,
    sessionId: String,
    apiSecret: String
) {

    /**
     * The default argument runs first, and apply updates the in-memory preferences at once.
     * getString then returns the key generateSyncKey just stored, so each construction creates and
     * uses a new key.
     */
    private val syncKey = sharedPreferences.getString(
        SHARED_PREF_SYNC_KEY,
        generateSyncKey(sessionId, apiSecret)
    ).toString()

    /**
     * Runs after syncKey is set, because property initializers and init blocks execute in
     * declaration order.
     */
    init {
        validateToken()
    }

    private fun generateSyncKey(sessionId: String, apiSecret: String): String {
        val syncKey = SyncTokenUtils.generateSyncKey(
            sessionId,
            apiSecret
        )
        Log.d(DVNTSyncTokenManager::class.java.simpleName, "synctoken - saving sync key into prefs")
        sharedPreferences.edit().putString(SHARED_PREF_SYNC_KEY, syncKey).apply()
        return syncKey
    }


    /**
     * Read from prefs on every access rather than cached, so a value saved with apply is seen
     * immediately.
     */
    private val syncToken: String?
        get() = sharedPreferences.getString(SHARED_PREF_SYNC_TOKEN, null)

    private val syncTokenTime: Long
        get() = sharedPreferences.getLong(SHARED_PREF_SYNC_TOKEN_TS, 0)

    private fun saveSyncTokenIntoPreferences(token: String, time: Long) {
        Log.d(DVNTSyncTokenManager::class.java.simpleName, "synctoken - saving synctoken into prefs")
        sharedPreferences.edit()
            .putString(SHARED_PREF_SYNC_TOKEN, token)
            .putLong(SHARED_PREF_SYNC_TOKEN_TS, time)
            .apply()
    }


    private fun validateToken() {
        val syncToken = syncToken
        val syncTokenTime = syncTokenTime
        val elapsedTime = (System.nanoTime() - syncTokenTime)
        // The limit is 3600 s × 10^9 = 3.6e12 ns, so a token stamped at T is replaced once
        // nanoTime passes T + 3.6e12, or is below T (nanoTime restarts at boot). A stamp of 0 or
        // less counts as unset.
        if (syncToken == null || syncTokenTime <= 0 || elapsedTime < 0 || elapsedTime > SYNC_TOKEN_TIME_LIMIT) {
            // Use a fixed init token whenever the stored token is missing or expired
            saveSyncTokenIntoPreferences(
                SYNC_INIT_TOKEN,
                System.nanoTime()
            )
        }
    }

    fun generateNewClientSyncToken(): String {
        // Runs first so that a missing or stale token is replaced before the getter on the next
        // line reads it.
        validateToken()
        return SyncTokenUtils.generateSyncToken(syncToken, syncKey)
    }

    /**
     * An identical token returns early without refreshing the stamp, so the one-hour limit keeps
     * counting from when that token was first stored.
     */
    fun updateServerSyncToken(newToken: String) {
        val oldToken = syncToken
        if (oldToken == newToken) return
        Log.d(DVNTSyncTokenManager::class.java.simpleName, "synctoken - updating synctoken with received value")
        saveSyncTokenIntoPreferences(newToken, System.nanoTime())
    }

}
