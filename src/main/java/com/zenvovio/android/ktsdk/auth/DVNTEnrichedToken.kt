package com.zenvovio.android.ktsdk.auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The Enriched Token is an extended version of the Access Token.
 *
 * @property retrievalTimeInMillis The time in millis when the token was retrieved
 * @property lifeTimeInSeconds The lifetime of the token in seconds
 * @property token The access token that can be used
 */
data class DVNTEnrichedToken(
        var token: String? = null,
        var secret: String? = null,
        var retrievalTimeInMillis: Long = 0L,
        var lifeTimeInSeconds: Long = 0L,
        var refreshToken: String? = null,
        var scope: String? = null) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * The field order here is the only format the Creator knows about. Any change must be made
     * identically in createFromParcel, or the values land in the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        out.writeString(secret)
        out.writeLong(retrievalTimeInMillis)
        out.writeLong(lifeTimeInSeconds)
        out.writeString(refreshToken)
        out.writeString(scope)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTEnrichedToken> = Creator()
    }

    class Creator : Parcelable.Creator<DVNTEnrichedToken> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads the fields in the same order writeToParcel wrote them: two strings, two longs,
            // two strings.
            DVNTEnrichedToken(
                    readString(),
                    readString(),
                    readLong(),
                    readLong(),
                    readString(),
                    readString())
        }

        override fun newArray(size: Int): Array<DVNTEnrichedToken?> = arrayOfNulls(size)
    }

}
