package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTImage
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A stash item. Every property is optional and
 * may be missing from a given response.
 */
data class DVNTStashItem(

        @SerializedName("itemid")
        var itemId: Long? = null,

        @SerializedName("artist_comments")
        var artistComments: String? = null,

        @SerializedName("tags")
        var tags: List<String>? = null,

        @SerializedName("original_url")
        var originalURL: String? = null,

        @SerializedName("category")
        var category: String? = null,

        @SerializedName("creation_time")
        var creationTime: String? = null,

        @SerializedName("submission")
        var submission: Submission? = null,

        @SerializedName("stats")
        var stats: Stats? = null,

        @SerializedName("camera")
        var camera: HashMap<String, String>? = null,

        @SerializedName("html")
        var html: String? = null,

        @SerializedName("css")
        var css: String? = null,

        @SerializedName("files")
        var thumbs: List<DVNTImage>? = null,

        @SerializedName("css_fonts")
        var cssFonts: List<String>? = null,

        @SerializedName("stackid")
        var stackId: Long? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("path")
        var path: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("parentid")
        var parentId: Long? = null

): Parcelable, Serializable
{


    // Parcelable requires a static CREATOR field; @JvmField exposes it as one.
    companion object
    {

        /**
         * Generates instances of your Parcelable class from a Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DVNTStashItem>
        {
            // Reads must follow writeToParcel's order exactly, since a Parcel has no field names.
            // Every nullable field except strings and string lists is preceded by an int flag: 0
            // means null, anything else means a value follows.
            override fun createFromParcel(parcel: Parcel) = DVNTStashItem(
                    itemId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    artistComments = parcel.readString(),
                    tags = parcel.createStringArrayList(),
                    originalURL = parcel.readString(),
                    category = parcel.readString(),
                    creationTime = parcel.readString(),
                    submission = if (parcel.readInt() == 0) null else Submission.CREATOR.createFromParcel(parcel),
                    stats = if (parcel.readInt() == 0) null else Stats.CREATOR.createFromParcel(parcel),
                    camera = if (parcel.readInt() == 0) null else HashMap<String, String>().also { mp ->
                        (0 until parcel.readInt()).forEach { _ -> mp[parcel.readString()] = parcel.readString() }
                    },
                    html = parcel.readString(),
                    css = parcel.readString(),
                    thumbs = if (parcel.readInt() == 0) null else ArrayList<DVNTImage>().also { images ->
                        (0 until parcel.readInt()).forEach { _ -> images.add(DVNTImage.CREATOR.createFromParcel(parcel)) }
                    },
                    cssFonts = parcel.createStringArrayList(),
                    stackId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    title = parcel.readString(),
                    path = parcel.readString(),
                    description = parcel.readString(),
                    parentId = if (parcel.readInt() == 0) null else parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<DVNTStashItem>(size)
        }
    }


    /**
     * Describe the kinds of special objects contained in this Parcelable
     * (such as a file descriptor) instance's marshaled representation. For example,
     * if the object will include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [android.os.Parcelable.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents() = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flags: Int) { out.apply {

        // Writing 1 before the value lets the reader tell a null id from a present one.
        itemId?.let{

            writeInt(1)
            writeLong(it)

        }?:writeInt(0)

        // writeString accepts null and readString returns it, so strings carry no flag.
        writeString(artistComments)

        // No flag is needed here: writeStringList records null itself, and createStringArrayList
        // restores it.
        writeStringList(tags)

        writeString(originalURL)

        writeString(category)

        writeString(creationTime)

        // The nested object is written inline right after its flag, so its CREATOR reads from the
        // same position.
        submission?.let {

            writeInt(1)
            it.writeToParcel(out, flags)

        }?:writeInt(0)

        stats?.let{

            writeInt(1)
            it.writeToParcel(out, flags)

        }?:writeInt(0)

        // Layout is flag, entry count, then key and value alternating. For example, two entries
        // write 1, 2, k1, v1, k2, v2. An empty map writes 1, 0 and reads back as an empty map, not
        // null.
        camera?.let{

            writeInt(1)
            writeInt(it.size)

            it.entries.forEach {

                writeString(it.key)
                writeString(it.value)

            }

        }?:writeInt(0)

        writeString(html)

        writeString(css)

        // Same layout as camera: flag, count, then each image written inline by its own
        // writeToParcel. It is read back as an ArrayList.
        thumbs?.let{

            writeInt(1)
            writeInt(it.size)

            it.forEach{ it.writeToParcel(out, flags) }

        }?:writeInt(0)

        writeStringList(cssFonts)

        stackId?.let{

            writeInt(1)
            writeLong(it)

        }?:writeInt(0)

        writeString(title)

        writeString(path)

        writeString(description)

        parentId?.let{

            writeInt(1)
            writeLong(it)

        }?:writeInt(0)

    }}

}
