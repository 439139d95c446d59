/*
 * Wraps calls on the API client's user and util endpoints so that each suspend method turns a
 * thrown exception into false or null instead of passing it on. Update methods report success as a
 * Boolean, and getters return the response or null. updateProfile first maps the profile's display
 * values to codes through string arrays and sends empty strings where nothing resolves. Only
 * updateAvatar switches to the IO dispatcher, and only resendVerificationEmail shows a toast when
 * it fails.
 */
package com.zenvovio.android.damobile.data

import androidx.annotation.ArrayRes
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.DVNTPushNotificationsSettings
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import com.zenvovio.android.ktsdk.models.user.DVNTWhoAmIResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountRepository(private val apiClient: DVNTApiClient) {

    /**
     * Returns the result's isSuccess flag; any exception becomes false.
     */
    suspend fun updateAccount(username: String, updatePnsPro: Boolean): Boolean {
        return try {
            apiClient.user.updateAccount(username, updatePnsPro).isSuccess
        } catch (e: Exception) {
            false
        }
    }

    suspend fun updateAvatar(file: File): Boolean {
        // The upload runs on the IO dispatcher; a null result is thrown so that the same catch
        // turns it into false.
        return withContext(Dispatchers.IO) {
            try {
                val result = apiClient.user.updateAvatar(file)
                if (result != null) {
                    true
                } else {
                    throw Exception()
                }
            } catch (e: Exception) {
                false
            }
        }
    }

    suspend fun updatePnSettings(settings: DVNTPushNotificationsSettings): Boolean {
        return try {
            apiClient.util.updatePushNotificationsSettings(settings).isSuccess
        } catch (e: Exception) {
            false
        }
    }

    suspend fun updateProfile(profile: DVNTUserProfile): Boolean {
        // translate resource arrays
        val countryCode = resolveArrayValue(R.array.settings_country_code_array, profile.country)
        val artistLevel = resolveArrayValue(R.array.settings_artist_level_array, profile.artistLevel)
        val artistSpecialty = resolveArrayValue(R.array.settings_artist_specialty_array, profile.artistSpecialty)

        return try {
            // Arguments go in the order isArtist, artist level, specialty, country code, website,
            // tag line; the tag line has its surrounding whitespace trimmed.
            val result = apiClient.user.updateProfile(
                    profile.isArtist,
                    artistLevel ?: "",
                    artistSpecialty ?: "",
                    countryCode ?: "",
                    profile.website ?: "",
                    profile.tagLine?.trim() ?: ""
            )
            // This return leaves the function directly, so the value of the try expression is not
            // used on this path.
            return result.isSuccess
        } catch (e: Exception) {
            false
        }
    }

    suspend fun getPnSettings(): DVNTPushNotificationsSettings? {

        return try {
            apiClient.util.getPushNotificationSettings()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getWhoAmI(): DVNTWhoAmIResponse? {

        return try {
            val get = apiClient.user
            get.whoAmI()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun resendVerificationEmail(): Boolean {

        return try {
            val get = apiClient.user
            val result = get.resendVerificationEmail()
            // An unsuccessful result is thrown so that both kinds of failure share the catch,
            // which shows the no-network toast and returns false.
            if (result.isSuccess) {
                true
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            Res.toastFormatted(R.string.error_no_network_message)
            false
        }
    }

    // Array entries are "first|second"; looks up the entry whose second part matches and returns its first part
    private fun resolveArrayValue(@ArrayRes arrayId : Int, value : String?) : String? {
        if (value == null)
            return null
        // Every entry is split before the search because map builds the full list first; with an
        // entry "US|United States" and the value "United States", the result is "US".
        return Res.getStringArray(arrayId).map {
            val values = it.split("|")

            Pair(values[0], values[1])
        }.firstOrNull { it.second == value }?.first
    }
}
