/*
 * Models a deviation from the API, with Gson mapping the JSON keys through the SerializedName
 * annotations, and lets it be passed between Android components through a hand-written Parcelable.
 * The getters near the top choose between nested values, such as status or textContent, and the
 * top-level fields. writeToParcel and the private Parcel constructor must handle fields in exactly
 * the same order. Each nullable object or primitive is preceded by an int flag, 1 for present and
 * 0 for absent. Each list also carries its element count.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContent
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * A Deviation object contains the basic information about a Deviation.
 * Which of these parameters are present depends on the data returned by the API.
 */
data class DVNTDeviation(
        @SerializedName("deviationid")
        val id: String,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("title")
        var title: String,
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("category_path")
        val categoryPath: String? = null,
        @SerializedName("author")
        private val deviationAuthor: DVNTUser,
        @SerializedName("allows_comments")
        var allowsComments: Boolean,
        @SerializedName("is_favourited")
        var isFavourited: Boolean,
        @SerializedName("is_deleted")
        var isDeleted: Boolean = false,
        @SerializedName("is_published")
        var isPublished: Boolean? = null, // null if missing from JSON
        @SerializedName("is_downloadable")
        var isDownloadable: Boolean? = null, // null if missing from JSON
        @SerializedName("is_blocked")
        var isBlocked: Boolean? = null, // null if missing from JSON
        @SerializedName("download_filesize")
        val downloadFileSize: Int? = null, // null if missing from JSON
        @SerializedName("is_mature")
        var isMature: Boolean = false,
        @SerializedName("thumbs")
        var thumbs: List<DVNTImage>? = null, // null if missing from JSON
        @SerializedName("preview")
        val preview: DVNTImage? = null, // null if missing from JSON
        @SerializedName("content")
        var content: DVNTImage? = null, // null if missing from JSON
        @SerializedName("videos")
        var videos: List<DVNTVideo>? = null, // null if missing from JSON
        @SerializedName("excerpt")
        var excerpt: String? = null, // null if missing from JSON
        @SerializedName("daily_deviation")
        var dailyDeviation: DVNTDailyDeviation? = null, // null if missing from JSON
        @SerializedName("stats")
        var stats: DVNTDeviationBaseStats? = null, // null if missing from JSON
        @SerializedName("published_time")
        var publishedTime: Long,
        @SerializedName("premium_folder_data")
        var premiumData: DVNTPremiumData? = null, // null if missing from JSON
        @SerializedName("tier")
        var tier: DVNTTier? = null, // null if missing from JSON
        @SerializedName("tier_access")
        var tierAccess: DVNTTierAccess? = null, // null if missing from JSON
        @SerializedName("suggested_reasons")
        var suggestedReasons: List<Int>? = null, // null if missing from JSON
        @SerializedName("text_content")
        var textContent: DVNTTextContent?, // null if missing from JSON
        @SerializedName("status")
        var status: DVNTUserStatus?, // null if missing from JSON
        @SerializedName("social_preview")
        var background: DVNTImage?, // null if missing from JSON
        @SerializedName("primary_tier")
        var primaryTierDeviation: DVNTDeviation?, // null if missing from JSON

        // Not on the response from API
        var isInPremiumFolder: Boolean = false,
        var inCollections: Int = 0

) : Parcelable, Serializable {
    // Returns the author carried by status when status is present and has one; otherwise it falls
    // back to the author field from the JSON.
    val author: DVNTUser
        get() = status?.let { it.author } ?: deviationAuthor

    // Prefers the excerpt inside textContent. It falls back to the top-level excerpt and is null
    // only when both are missing.
    val fullExcerpt: String?
        get() = textContent?.let { it.excerpt } ?: excerpt

    // False when textContent or its body is null; otherwise true if the body has either draft or
    // HTML markup.
    val hasTextContent: Boolean
        get() = textContent?.let {
            // Draft markup is checked first, but either kind of markup alone is enough to make
            // this true.
            if (it.body?.draftMarkup != null) {
                true
            } else it.body?.htmlMarkup != null

        } ?: false

    // Falls back to NONE when textContent, its body or the body's type is null, so callers always
    // get a non-null type.
    val textContentType: DVNTTextContentBodyType
        get() = textContent?.let { it.body?.type } ?: DVNTTextContentBodyType.NONE

    /*
     * Parcelable implementation
     */

    private constructor(`in`: Parcel) : this(
            id = `in`.readString()!!,
            url = `in`.readString(),
            title = `in`.readString()!!,
            category = `in`.readString(),
            categoryPath = `in`.readString(),
            deviationAuthor = DVNTUser.CREATOR.createFromParcel(`in`),
            allowsComments = `in`.readInt() != 0,
            isFavourited = `in`.readInt() != 0,
            isDeleted = `in`.readInt() != 0,
            isPublished = if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
            isDownloadable = if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
            isBlocked = if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
            downloadFileSize = if (`in`.readInt() != 0) `in`.readInt() else null,
            isMature = `in`.readInt() != 0,
            thumbs = if (`in`.readInt() != 0) {
                // Reached only when the presence flag is nonzero. The count comes next and exactly
                // that many images follow. For example, the ints 1 and 2 are followed by two
                // images. A count of 0 gives an empty list, which differs from null.
                val n = `in`.readInt()
                val result = mutableListOf<DVNTImage>()
                // The loop is bounded by the list's own size, so it reads exactly n images and
                // stops at once when n is 0.
                while (result.size < n) {
                    result.add(DVNTImage.CREATOR.createFromParcel(`in`))
                }
                result
            } else null,
            preview = if (`in`.readInt() != 0) DVNTImage.CREATOR.createFromParcel(`in`) else null,
            content = if (`in`.readInt() != 0) DVNTImage.CREATOR.createFromParcel(`in`) else null,
            videos = if (`in`.readInt() != 0) {
                // Uses the same flag, count and elements layout as thumbs, with each element built
                // by the DVNTVideo creator.
                val n = `in`.readInt()
                val result = mutableListOf<DVNTVideo>()
                while (result.size < n) {
                    result.add(DVNTVideo.CREATOR.createFromParcel(`in`))
                }
                result
            } else null,
            excerpt = `in`.readString(),
            dailyDeviation = if (`in`.readInt() != 0) parcelableCreator<DVNTDailyDeviation>().createFromParcel(`in`) else null,
            stats = if (`in`.readInt() != 0) parcelableCreator<DVNTDeviationBaseStats>().createFromParcel(`in`) else null,
            publishedTime = `in`.readLong(),
            premiumData = if (`in`.readInt() != 0) DVNTPremiumData.CREATOR.createFromParcel(`in`) else null,
            tier = if (`in`.readInt() != 0) DVNTTier.CREATOR.createFromParcel(`in`) else null,
            tierAccess = if (`in`.readInt() != 0) DVNTTierAccess.CREATOR.createFromParcel(`in`) else null,
            suggestedReasons = if (`in`.readInt() != 0) {
                // These elements are plain ints read in sequence, so nothing but the count and the
                // values themselves is read here.
                val n = `in`.readInt()
                val result = mutableListOf<Int>()
                while (result.size < n) {
                    result.add(`in`.readInt())
                }
                result
            } else null,
            textContent = if (`in`.readInt() != 0) DVNTTextContent.CREATOR.createFromParcel(`in`) else null,
            status = if (`in`.readInt() != 0) DVNTUserStatus.CREATOR.createFromParcel(`in`) else null,
            background = if (`in`.readInt() != 0) DVNTImage.CREATOR.createFromParcel(`in`) else null,
            primaryTierDeviation = if (`in`.readInt() != 0) DVNTDeviation.CREATOR.createFromParcel(`in`) else null,
            isInPremiumFolder = `in`.readInt() != 0,
            inCollections = `in`.readInt()
    )

    // Each write here must match a read in the private constructor, in the same position and with
    // the same type. Adding, removing or reordering a field on only one side shifts every later
    // read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
        out.writeString(title)
        out.writeString(category)
        out.writeString(categoryPath)
        // The author is written with no presence flag because the field is non-null, and the
        // constructor reads it directly with DVNTUser's creator.
        deviationAuthor.writeToParcel(out, flags)
        out.writeInt(if (allowsComments) 1 else 0)
        out.writeInt(if (isFavourited) 1 else 0)
        out.writeInt(if (isDeleted) 1 else 0)
        // A nullable Boolean becomes two ints when set and one int when null. For example, false
        // is written as 1,0, true as 1,1 and null as 0. The reader reads the second int only after
        // a nonzero flag.
        isPublished?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0) } ?: out.writeInt(0)
        isDownloadable?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0) } ?: out.writeInt(0)
        isBlocked?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0) } ?: out.writeInt(0)
        // Same scheme for the size: 2048 is written as 1,2048, and a missing size as 0.
        downloadFileSize?.let { out.writeInt(1); out.writeInt(it) } ?: out.writeInt(0)
        out.writeInt(if (isMature) 1 else 0)
        // Writes 1, then the size, then each image. An empty list writes 1,0 and comes back as an
        // empty list rather than null.
        thumbs?.let { out.writeInt(1); out.writeInt(it.size); it.forEach { it.writeToParcel(out, flags) } } ?: out.writeInt(0)
        preview?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        content?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        videos?.let { out.writeInt(1); out.writeInt(it.size); it.forEach { it.writeToParcel(out, flags) } } ?: out.writeInt(0)
        // No flag is needed here because writeString and readString carry a null String
        // themselves. This holds for url, category and categoryPath too.
        out.writeString(excerpt)
        dailyDeviation?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        stats?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        // Written as a 64-bit long, so the constructor must use readLong at this position, not
        // readInt.
        out.writeLong(publishedTime)
        premiumData?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        tier?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        tierAccess?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        // The reasons are written as raw ints after the count, matching the readInt loop in the
        // constructor.
        suggestedReasons?.let { out.writeInt(1); out.writeInt(it.size); it.forEach { out.writeInt(it) } } ?: out.writeInt(0)
        textContent?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        status?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        background?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        // A nested deviation is written with this same method, so the layout repeats recursively.
        // The reader rebuilds it through this class's own CREATOR.
        primaryTierDeviation?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        // These two fields never come from the JSON, yet they still survive a parcel round trip
        // because they are written last and read last.
        out.writeInt(if (isInPremiumFolder) 1 else 0)
        out.writeInt(inCollections)
    }

    // Returns 0, flagging no file descriptors among the parcelled contents.
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * JvmField makes CREATOR a plain static field, which is where Android looks when it
         * rebuilds a Parcelable from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTDeviation> = object : Parcelable.Creator<DVNTDeviation> {
            override fun createFromParcel(`in`: Parcel): DVNTDeviation {
                return DVNTDeviation(`in`)
            }

            // Returns an array of the given size filled with nulls, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<DVNTDeviation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A compile-time Int constant. This class keeps suggestedReasons as raw ints and does not
         * interpret them itself.
         */
        const val SUGGESTED_WATCHING = 1

        const val SUGGESTED_RECOMMENDED = 4

        const val SUGGESTED_DAILY = 5
    }

}
