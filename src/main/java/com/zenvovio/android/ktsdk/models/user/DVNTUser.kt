/*
 * Holds a user profile record that Gson fills from JSON and that Android can pass between
 * components as a Parcel. The private Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Each nullable nested object and the
 * nullable isWatching is preceded by an int flag, 0 for null and 1 for present. Plain booleans
 * travel as the ints 1 or 0.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.sidebar.DVNTSideBar
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents a user like the info you can glean from
 * the profile page.
 *
 * @constructor creates a new {@link DVNTUser} object
 * @param userUUID the {@link String} user id
 * @param userName the {@link String} username
 * @param userIconURL a {@link String} representing a URL to the user's usericon
 */
data class DVNTUser(@SerializedName("userid") val userUUID: String? = null, @SerializedName("username") val userName: String,
                    @SerializedName("usericon") var userIconURL: String = "", @SerializedName("type") var type: String? = null,
                    @SerializedName("is_watching") var isWatching: Boolean? = null,
                    @SerializedName("is_subscribed") var isSubscribed: Boolean = false, var details: DVNTUserDetails? = null,
                    var geo: DVNTUserGeo? = null, var stats: DVNTUserStats? = null, var profile: DVNTUserProfile? = null,
                    @SerializedName("sidebar") var sideBar: DVNTSideBar? = null, var newContentDeviations: Boolean = false,
                    var newContentPosts: Boolean = false) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DVNTUser> {
            override fun createFromParcel(parcel: Parcel): DVNTUser = DVNTUser(parcel)
            override fun newArray(size: Int): Array<DVNTUser?> = arrayOfNulls(size)
        }
    }

    /**
     * The !! on userName and userIconURL throws if the parcel holds null for either. For
     * isWatching, a flag of 1 followed by 1 yields true, while a flag of 0 yields null and skips
     * the second read.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()!!, parcel.readString()!!,
            parcel.readString(), parcel.run { if (readInt() == 0) null else readInt() != 0 },
            parcel.readInt() != 0, parcel.run { if (readInt() == 0) null else DVNTUserDetails.CREATOR.createFromParcel(parcel) },
            parcel.run { if (readInt() == 0) null else DVNTUserGeo.CREATOR.createFromParcel(parcel) },
            parcel.run { if (readInt() == 0) null else DVNTUserStats.CREATOR.createFromParcel(parcel) },
            parcel.run { if (readInt() == 0) null else DVNTUserProfile.CREATOR.createFromParcel(parcel) },
            parcel.run { if (readInt() == 0) null else DVNTSideBar.CREATOR.createFromParcel(parcel) },
            parcel.readInt() != 0, parcel.readInt() != 0)

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userUUID)
        parcel.writeString(userName)
        parcel.writeString(userIconURL)
        parcel.writeString(type)
        // A set value writes two ints (1, then 1 or 0), but null writes only one, matching the
        // constructor's conditional second read.
        parcel.run { if (isWatching == null) writeInt(0) else {writeInt(1); writeInt(if (isWatching!!) 1 else 0) } }
        parcel.writeInt(if (isSubscribed) 1 else 0)
        // Each nested object writes its own fields after its presence flag, so its CREATOR must
        // consume exactly what it wrote or every later field shifts.
        parcel.run { if (details == null) writeInt(0) else {writeInt(1); details!!.writeToParcel(parcel, flags)} }
        parcel.run { if (geo == null) writeInt(0) else {writeInt(1); geo!!.writeToParcel(parcel, flags)} }
        parcel.run { if (stats == null) writeInt(0) else {writeInt(1); stats!!.writeToParcel(parcel, flags)} }
        parcel.run { if (profile == null) writeInt(0) else {writeInt(1); profile!!.writeToParcel(parcel, flags)} }
        parcel.run { if (sideBar == null) writeInt(0) else {writeInt(1); sideBar!!.writeToParcel(parcel, flags)} }
        // These last two ints pair with the constructor's final two readInt calls.
        parcel.writeInt(if (newContentDeviations) 1 else 0)
        parcel.writeInt(if (newContentPosts) 1 else 0)
    }
}
