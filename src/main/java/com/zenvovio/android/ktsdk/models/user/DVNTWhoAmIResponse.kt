/*
 * Models the identity response as four required strings, an optional email and an optional
 * newsletter flag. writeToParcel emits the five strings, then the nullable Boolean as a presence
 * int plus a value, and createFromParcel reads them back in the same order.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTWhoAmIResponse(
        @SerializedName("userid")
        val userUUID: String,
        @SerializedName("username")
        val userName: String,
        @SerializedName("usericon")
        val userIconUrl: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("email")
        val email: String?,
        @SerializedName("newsletter")
        var isNewsletterRecipient: Boolean?) : Parcelable, Serializable {

    /**
     * Parcelable boilerplate
     */

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userUUID)
        out.writeString(userName)
        out.writeString(userIconUrl)
        out.writeString(type)
        out.writeString(email)
        // Null writes a single 0; otherwise the block writes 1 as a side effect before the outer
        // writeInt stores the value, so true produces 1 then 1 and false produces 1 then 0.
        out.writeInt(if (isNewsletterRecipient == null) {
            0
        } else {
            out.writeInt(1)
            if (isNewsletterRecipient!!) 1 else 0
        })
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DVNTWhoAmIResponse> {
            override fun createFromParcel(`in`: Parcel) = DVNTWhoAmIResponse(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0)

            override fun newArray(size: Int): Array<DVNTWhoAmIResponse?> = arrayOfNulls(size)
        }
    }
}
