package com.zenvovio.android.damobile.profile

import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import org.jsoup.Jsoup

/**
 * Profile text as shown on the About screen.
 */
object ProfileFormatter {
    /**
     * The tagline as plain text (it may hold markup); empty when there is none.
     */
    fun getProfileTagline(profile: DVNTUserProfile?): String =
        profile?.tagLine?.let { Jsoup.parse(it).text() } ?: ""
}
