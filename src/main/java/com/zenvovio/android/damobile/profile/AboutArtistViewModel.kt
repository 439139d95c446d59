/*
 * Builds the item list for an artist's About page from the profile kept in the saved state under
 * "user", and sends a content-view event for that profile. buildItems runs once, at construction,
 * and adds a general-info box and then a statistics box, each framed by a header item and a footer
 * item. itemsLiveData is not rebuilt when userLiveData changes later. The sort getters and
 * saveSortState share one FeedCache key, so the saved span and state are read back under the key
 * they were written with.
 */
package com.zenvovio.android.damobile.profile

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.IconItem
import app.feed.item.KeyValueListItem
import app.feed.item.RichTextItem
import app.feed.item.TextItem
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.kt_utils.insertIcons
import com.zenvovio.android.damobile.kt_utils.isSelf
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile

class AboutArtistViewModel(
        private val mobileLava: TopicEventBatcher,
        private val state: SavedStateHandle
) : BaseViewModel() {

    /**
     * This must stay declared above itemsLiveData: property initializers run in order, and
     * buildItems reads this value while itemsLiveData is being initialized.
     */
    val userLiveData: MutableLiveData<DVNTUserProfile?> = state.getLiveData("user")

    /**
     * With a null profile, the location/pronoun line is still added with empty text, and all six
     * statistics values are null.
     */
    val itemsLiveData: MutableLiveData<List<FeedData>> = MutableLiveData(buildItems())

    private val sortKey: String
        get() = "about_artist_list"

    val savedSortIndex: Int
        get() = FeedCache.getSpan(sortKey)

    /**
     * Falls back to 0 when nothing is cached for the key or the cached value is not an Int.
     */
    val savedSortValue: Int
        get() = FeedCache.getCachedItem(sortKey) as? Int ?: 0

    /**
     * Lines that carry an icon start with a "%i" marker, and each marker is matched by one
     * drawable in the list passed to insertIcons.
     */
    private fun addGeneralInfoItems(list: MutableList<FeedData>) {
        val generalInfoType = FeedItemType.GENERAL_INFO_LINE

        // header
        list += TextItem("box_header", FeedItemType.PROFILE_CURVED_BLOCK, Res.getString(R.string.general_info))

        // tagline
        val tagline = ProfileFormatter.getProfileTagline(userLiveData.value)
        if (tagline.isNotEmpty()) {
            val text = "%i   " + tagline
            val icon = Res.getDrawable(R.drawable.avatar_icon)!!
            val textWithIcons = text.insertIcons(listOf(icon))
            list += RichTextItem("general_info_line", generalInfoType, textWithIcons)
        }

        // location, sex
        run {
            // Country and pronoun share one line. For example, country "France" with sex "f" gives
            // "%i   France" plus eight spaces, then the pronoun_f string, with one location icon.
            val builder = StringBuilder()
            val icons = ArrayList<Drawable>()
            if (!userLiveData.value?.country.isNullOrEmpty()) {
                // Only a non-empty country other than the literal "Unknown" adds the marker, the
                // text and the location icon.
                if (userLiveData.value?.country != "Unknown") {
                    builder.append("%i   ").append(userLiveData.value?.country).append("     ")
                    icons += Res.getDrawable(R.drawable.location_icon)!!
                }
            }
            if (!userLiveData.value?.user?.details?.sex.isNullOrEmpty()) {
                builder.append("   ")
                // Codes other than m, f and o map to an empty string, but the three spaces above
                // are still appended.
                val str = userLiveData.value?.user?.details?.sex?.let {
                    when (it) {
                        "m" ->  Res.getString(R.string.pronoun_m)
                        "f" ->  Res.getString(R.string.pronoun_f)
                        "o" ->  Res.getString(R.string.pronoun_o)
                        else -> ""
                    }
                } ?: ""
                builder.append(str)
            }
            val text = builder.toString()
            val textWithIcons = text.insertIcons(icons)
            // Unlike the other lines, this one is appended even when builder is empty, as happens
            // with no country and no sex.
            list += RichTextItem("general_info_line", generalInfoType, textWithIcons)
        }

        // joined
        val joinDate = FormatUtils.formatMemberSince(userLiveData.value?.user?.details?.joinDate)
        if (!joinDate.isNullOrEmpty()) {
            // The joined_today text is shown as it is, with no "%i" marker. Any other result is
            // wrapped in the deviant_for template, with the marker in front.
            val text = if (joinDate == Res.getString(R.string.joined_today)) {
                joinDate
            } else {
                 "%i   " + Res.getString(R.string.deviant_for, joinDate)
            }
            val icon = Res.getDrawable(R.drawable.deviantart_icon)!!
            val textWithIcons = text.insertIcons(listOf(icon))
            list += RichTextItem("general_info_line", generalInfoType, textWithIcons)
        }

        // website
        if (!userLiveData.value?.website.isNullOrEmpty()) {
            val text = "%i   " + userLiveData.value?.website
            val icon = Res.getDrawable(R.drawable.link_icon)!!
            val textWithIcons = text.insertIcons(listOf(icon))
            list += RichTextItem("general_info_line", generalInfoType, textWithIcons, userLiveData.value?.website)
        }

        // footer
        list += IconItem("box_footer", FeedItemType.DELIMITER_VIEW, DisplayUtils.dpToPx(14),
                Res.getDrawable(R.drawable.gray_box_bottom))
    }

    /**
     * The six label/value pairs are shown in this order. Watchers and watching come from the
     * nested user stats, where friends is shown as watching; the rest come from the profile's own
     * stats. Null values are passed through unchanged.
     */
    private fun addStatisticsItems(list: MutableList<FeedData>) {
        list += TextItem("box_header", FeedItemType.PROFILE_CURVED_BLOCK, Res.getString(R.string.statistics))

        val user = userLiveData.value?.user
        val stats = userLiveData.value?.stats
        val items = listOf(
                Res.getString(R.string.watchers) to user?.stats?.watchers,
                Res.getString(R.string.watching) to user?.stats?.friends,
                Res.getString(R.string.deviations) to stats?.userDeviations,
                Res.getString(R.string.page_views) to stats?.profilePageviews,
                Res.getString(R.string.comments_made) to stats?.userComments,
                Res.getString(R.string.comments_received) to stats?.profileComments
        )
        list += KeyValueListItem("statistics_boxes", FeedItemType.STATISTICS_BOXES, items)

        // footer
        list += IconItem("box_footer", FeedItemType.DELIMITER_VIEW, DisplayUtils.dpToPx(14),
                Res.getDrawable(R.drawable.gray_box_bottom))
    }

    private fun buildItems(): List<FeedData> {
        return ArrayList<FeedData>().apply {
            addGeneralInfoItems(this)
            addStatisticsItems(this)
        }
    }

    fun onPageChanged(currentPage: Int) {
    }

    fun sendContentViewEvent() {
        val contentUuid = userLiveData.value?.user?.userUUID
        // A missing user makes the comparison with true fail, so the flag is false.
        val isOwnProfile = userLiveData.value?.user?.isSelf() == true

        val event = UxEvent()
                .withView(Screen.PROFILE)
                .withComponent(Component.ABOUT_ARTIST)
                .withAction(AppEvent.CONTENT_VIEW)
                .put("content_uuid", contentUuid)
                .put("is_own_profile", BooleanConverter.toInt(isOwnProfile))
                .build()

        mobileLava.send(event)
    }

    /**
     * Writes span and state under the same key that savedSortIndex and savedSortValue read.
     */
    fun saveSortState(span: Int, cachedState: Int) {
        FeedCache.put(sortKey, span, cachedState)
    }
}
