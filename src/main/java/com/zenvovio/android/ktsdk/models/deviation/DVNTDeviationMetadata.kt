/*
 * Holds a deviation's metadata as Gson fills it from the JSON keys named in each @SerializedName,
 * works out license facts from the license text, and carries the object across Android Parcels.
 * writeToParcel writes every field in a fixed order. Each nullable field gets an int flag first: 0
 * for null, or 1 followed by the value. Creator.createFromParcel reads the fields back in exactly
 * that order, so the two methods must always change together. Nested models are written by their
 * own writeToParcel and rebuilt by their CREATORs, and enums travel by name.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureClassification
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureLevel
import com.zenvovio.android.ktsdk.models.submit.DVNTTag
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTDeviationMetadata(
        @SerializedName("deviationid") var deviationId: String,
        @SerializedName("printid") val printId: String?,
        @SerializedName("author") val author: DVNTUser,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("license") val license: String?,
        @SerializedName("allows_comments") val allowsComments: Boolean?,
        @SerializedName("tags") val tags: List<DVNTTag>?,
        @SerializedName("is_favourited") val favourited: Boolean?,
        @SerializedName("is_watching") val watching: Boolean?,
        @SerializedName("submission") val submission: DVNTSubmission,
        @SerializedName("stats") val stats: DVNTDeviationStats?,
        @SerializedName("camera") val camera: HashMap<String, String>?,
        @SerializedName("collections") val collections: List<DVNTGallection>?,
        @SerializedName("galleries") val galleries: List<DVNTGallection>?,
        @SerializedName("can_post_comment") val canPostComment: Boolean,
        @SerializedName("mature_level") val matureLevel: DVNTMatureLevel?,
        @SerializedName("mature_classification") val matureClassificationList: Map<Long, DVNTMatureClassification>?
) : Parcelable, Serializable {

    /**
     * A null license is passed to fromString as an empty string.
     */
    val licenseModification: DVNTLicenseModificationOption
        get() = DVNTLicenseModificationOption.fromString(license ?: "")

    /**
     * The match is case-sensitive and looks for a substring, so any license text containing
     * "Creative Commons" counts, and a null license gives false.
     */
    val isCCLicense: Boolean
        get() = license?.contains("Creative Commons") ?: false

    /**
     * The explicit null check lets the compiler smart-cast license for contains. For example,
     * "Creative Commons Attribution" gives true, while "Creative Commons
     * Attribution-Noncommercial" gives false.
     */
    val isOkForCommercialUse: Boolean
        get() = isCCLicense && license != null && !license.contains("Noncommercial")


    /**
     * Returns 0 because the written content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format that createFromParcel expects. author, submission
     * and canPostComment are non-null, so they are written without a presence flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviationId)
        out.writeString(printId)
        author.writeToParcel(out, flags)
        out.writeString(title)
        out.writeString(description)
        out.writeString(license)
        // A nullable Boolean takes two ints when present. For example, false is written as 1 then
        // 0, true as 1 then 1, and null as a single 0.
        if (allowsComments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (allowsComments) 1 else 0)
        }
        // Lists are written as a flag, a count, then each element. An empty list writes 1, 0 and
        // reads back as an empty list, not as null.
        if (tags == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tags.size)
            for (dntTag in tags) {
                dntTag.writeToParcel(out, flags)
            }
        }
        if (favourited == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (favourited) 1 else 0)
        }
        if (watching == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (watching) 1 else 0)
        }
        submission.writeToParcel(out, flags)
        if (stats == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            stats.writeToParcel(out, flags)
        }

        // Each entry is written as a key string followed by a value string, in the HashMap's
        // iteration order.
        if (camera == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(camera.size)
            for (entry in camera.entries) {
                out.writeString(entry.key)
                out.writeString(entry.value)
            }
        }
        if (collections == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(collections.size)
            for (dntNotification in collections) {
                dntNotification.writeToParcel(out, flags)
            }
        }
        if (galleries == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(galleries.size)
            for (dntNotification in galleries) {
                dntNotification.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (canPostComment) 1 else 0)

        if (matureLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by its name, so renaming a DVNTMatureLevel constant makes valueOf
            // fail when older parcels are read.
            out.writeString(matureLevel.name)
        }

        // Each entry is written as a long key followed by the classification's enum name, after
        // the flag and the count.
        if (matureClassificationList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(matureClassificationList.size)
            for (entry in matureClassificationList.entries) {
                out.writeLong(entry.key)
                out.writeString(entry.value.name)
            }
        }

    }

    /**
     * Each read must mirror writeToParcel step for step, because a Parcel has no field names and
     * any shift misreads every later value.
     */
    class Creator : Parcelable.Creator<DVNTDeviationMetadata> {
        override fun createFromParcel(parcel: Parcel): DVNTDeviationMetadata {
            val deviationid = parcel.readString()
            val printid = parcel.readString()
            val author = DVNTUser.CREATOR.createFromParcel(parcel)
            val title = parcel.readString()
            val description = parcel.readString()
            val license = parcel.readString()
            // The second readInt runs only when the flag is nonzero, so a null value consumes
            // exactly one int, matching the writer.
            val allows_comments: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val tags = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<DVNTTag>(size).apply {
                    repeat(size) {
                        add(DVNTTag.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val is_favourited: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val is_watching: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val submission = DVNTSubmission.CREATOR.createFromParcel(parcel)
            val stats = if (parcel.readInt() == 0) null else DVNTDeviationStats.CREATOR.createFromParcel(parcel)
            // Kotlin evaluates arguments left to right, so the first readString is the key and the
            // second is the value, as they were written.
            val camera: HashMap<String, String>? = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                hashMapOf<String, String>().apply {
                    repeat(size) {
                        put(parcel.readString(), parcel.readString())
                    }
                }
            }
            val collections = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<DVNTGallection>(size).apply {
                    repeat(size) {
                        add(DVNTGallection.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val galleries = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<DVNTGallection>(size).apply {
                    repeat(size) {
                        add(DVNTGallection.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val can_post_comment = parcel.readInt() != 0
            val mLevel: DVNTMatureLevel? = if (parcel.readInt() == 0) null else DVNTMatureLevel.valueOf(parcel.readString())
            // A LinkedHashMap keeps entries in the order they were read, which is the order the
            // writer iterated them.
            val mClassifications: LinkedHashMap<Long, DVNTMatureClassification>? = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                linkedMapOf<Long, DVNTMatureClassification>().apply {
                    repeat(size) {
                        put(parcel.readLong(), DVNTMatureClassification.valueOf(parcel.readString()))
                    }
                }
            }
            // Arguments are positional and must follow the constructor's parameter order. Some
            // neighbouring parameters share a type, such as title, description and license, so a
            // swap would still compile.
            return DVNTDeviationMetadata(deviationid,
                    printid,
                    author,
                    title,
                    description,
                    license,
                    allows_comments,
                    tags,
                    is_favourited,
                    is_watching,
                    submission,
                    stats,
                    camera,
                    collections,
                    galleries,
                    can_post_comment,
                    mLevel,
                    mClassifications)
        }

        /**
         * The array is filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<DVNTDeviationMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DVNTDeviationMetadata> = Creator()
    }

}
