/*
 * Represents a user profile as parsed by Gson, combining the user, artist details, cover
 * deviation, stats, collections and badges, and copies the whole tree through an Android Parcel.
 * writeToParcel emits the fields in declaration order. Nullable Booleans, nested objects and lists
 * are each preceded by a 1/0 presence flag, while strings rely on Parcel's own null handling.
 * Nested objects and list items are written inline by their own writeToParcel and rebuilt by their
 * type's CREATOR, so those formats must match. createFromParcel must read in exactly the write
 * order, or every later field is misread.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTUserProfile (
        @SerializedName("user") val user: DVNTUser?,
        @SerializedName("is_watching") val isWatchingOwner: Boolean?,
        @SerializedName("profile_url") val profileUrl: String?,
        @SerializedName("user_is_artist") var isArtist: Boolean?,
        @SerializedName("artist_specialty") var artistSpecialty: String?,
        @SerializedName("artist_level") var artistLevel: String?,
        @SerializedName("tagline") var tagLine: String?,
        @SerializedName("website") var website: String?,
        @SerializedName("country") var country: String?,
        @SerializedName("cover_deviation") var coverDeviation: CoverDeviation?,
        @SerializedName("stats") val stats: DVNTUserProfileStats?,
        @SerializedName("collections") val collections: List<DVNTGallection>?,
        @SerializedName("badges") var badges: List<Badge>?
): Parcelable, Serializable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            user.writeToParcel(out, flags)
        }
        // A nullable Boolean takes up to two ints: a presence flag, then 1 for true or 0 for
        // false. For example, false is written as 1, 0 and null is written as 0.
        if (isWatchingOwner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isWatchingOwner) 1 else 0)
        }
        out.writeString(profileUrl)
        // isArtist is a var, so it is copied to a local to allow the smart cast to Boolean inside
        // the if expression.
        val isArtist = this.isArtist
        if (isArtist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isArtist) 1 else 0)
        }
        out.writeString(artistSpecialty)
        out.writeString(artistLevel)
        out.writeString(tagLine)
        out.writeString(website)
        out.writeString(country)
        // The local copy of the mutable coverDeviation lets its writeToParcel be called without a
        // null assertion.
        val coverDeviation = this.coverDeviation
        if (coverDeviation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coverDeviation.writeToParcel(out, flags)
        }
        if (stats == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            stats.writeToParcel(out, flags)
        }
        // Each list is written as a flag, then its size, then every element in order. For example,
        // two collections produce 1, 2 and then both items. An empty list produces 1, 0 and is
        // read back as an empty list, not null.
        if (collections == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(collections.size)
            for (gallection in collections) {
                gallection.writeToParcel(out, flags)
            }
        }
        if (badges == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(badges!!.size)
            for (badge in badges!!) {
                badge.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTUserProfile> = object: Parcelable.Creator<DVNTUserProfile> {
            override fun createFromParcel(parcel: Parcel): DVNTUserProfile {
                val user: DVNTUser? = if (parcel.readInt() == 0) { null } else { DVNTUser.CREATOR.createFromParcel(parcel) }
                // readInt() != 0 turns the stored 1 or 0 back into true or false, and it runs only
                // after a nonzero presence flag.
                val isWatchingOwner = if (parcel.readInt() == 0) { null } else { parcel.readInt() != 0 }
                val profileUrl = parcel.readString()
                val isArtist = if (parcel.readInt() == 0) { null } else { parcel.readInt() != 0}
                val artistSpecialty = parcel.readString()
                val artistLevel = parcel.readString()
                val tagLine = parcel.readString()
                val website = parcel.readString()
                val country = parcel.readString()
                val coverDeviation = if (parcel.readInt() == 0) { null } else { CoverDeviation.CREATOR.createFromParcel(parcel) }
                val stats = if (parcel.readInt() == 0) { null } else { DVNTUserProfileStats.CREATOR.createFromParcel(parcel) }
                // The count read here drives the loop. The range 0..count-1 is empty when count is
                // 0, so no elements are read for an empty list.
                val collections = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<DVNTGallection>(count)
                    (0..count-1).forEach { _ ->
                        list.add(DVNTGallection.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                var badges = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<Badge>(count)
                    (0..count-1).forEach { _ ->
                        list.add(Badge.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                // The arguments follow the constructor's parameter order. Because several of them
                // are Strings, swapping two would still compile but would silently mix up the
                // fields.
                return DVNTUserProfile(user, isWatchingOwner, profileUrl, isArtist, artistSpecialty, artistLevel, tagLine, website, country, coverDeviation, stats, collections, badges)
            }

            override fun newArray(size: Int): Array<DVNTUserProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
