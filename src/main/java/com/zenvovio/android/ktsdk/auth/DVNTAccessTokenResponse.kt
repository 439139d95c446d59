/*
 * Carries the token endpoint's JSON reply, with Gson mapping the snake_case keys onto the
 * properties. It can travel between Android components as a Parcel or through Java serialization.
 * writeToParcel and Creator must handle the fields in the same order.
 */
package com.zenvovio.android.ktsdk.auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTAccessTokenResponse(
        @SerializedName("expires_in") val expiresIn: Long,
        val status: String,
        @SerializedName("access_token") val rawAccessToken: String,
        @SerializedName("token_type") val tokenType: String,
        @SerializedName("refresh_token") val refreshToken: String? = null,
        val scope: String? = null) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, which createFromParcel reads back positionally, so
     * any reorder must change both.
     */
    override fun writeToParcel(out: Parcel, id: Int) = with(out) {
        writeLong(expiresIn)
        writeString(status)
        writeString(rawAccessToken)
        writeString(tokenType)
        writeString(refreshToken)
        writeString(scope)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTAccessTokenResponse> = Creator()
    }

    class Creator : Parcelable.Creator<DVNTAccessTokenResponse> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The three !! reads throw if the parcel held null for status, token or type, while
            // refreshToken and scope may come back null.
            DVNTAccessTokenResponse(readLong(), readString()!!, readString()!!, readString()!!, readString(), readString())
        }

        override fun newArray(size: Int): Array<DVNTAccessTokenResponse?> = arrayOfNulls(size)
    }
}
