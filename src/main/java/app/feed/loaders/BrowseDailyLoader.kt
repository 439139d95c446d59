/*
 * Loads a feed of daily deviations one day at a time, starting from today in Los Angeles time and
 * stepping back a day per page. Each page's key is its day; `convert` puts a dated header above
 * each non-empty day and, on days other than the first, a separator above that header.
 */
package app.feed.loaders

import android.util.Log
import app.feed.holder.FeedItemType
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import app.feed.item.FeedType
import app.feed.item.PlaceholderItem
import app.feed.item.TextItem
import com.zenvovio.android.damobile.data.FeedType as FeedCacheType
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import java.time.LocalDate
import java.time.ZoneId

class BrowseDailyLoader(
        cacheKey: String,
        feedType: FeedType = FeedType.DEVIATION_FEED_ITEM,
) : DeviationLoader<LocalDate>(cacheKey, FeedCacheType.FEED_PRIMARY, feedType) {

    /**
     * The next key is the previous day only while the current day returned results, so one empty
     * day returns a null key and ends paging.
     */
    override suspend fun readData(day: LocalDate): FeedResponse<LocalDate?, DVNTDeviation> {
        val deviations = apiClient.browse.dailyDeviations(day.toString()).orEmpty()
        val nextDay = if (deviations.isNotEmpty()) {
            day.minusDays(1L)
        } else null

        Log.d("BrowseDailyLoader", "Got daily deviations from network for day $day. ${deviations.size} items loaded.")
        return FeedResponse(nextDay, deviations)
    }

    /**
     * This is recomputed on every read, so it follows the current Los Angeles date rather than a
     * date fixed at construction.
     */
    override val initialKey: LocalDate get() = LocalDate.now(ZoneId.of("America/Los_Angeles"))

    override suspend fun convert(from: List<DVNTDeviation>, key: LocalDate): List<FeedData> {
        val deviationItems = from.mapNotNull { deviation ->
            FeedData.createItem(deviation, feedType, key)
        }.toMutableList()

        // The header and separator are skipped for empty pages and for the TORPEDO feed type.
        if (deviationItems.isNotEmpty() && feedType != FeedType.TORPEDO) {
            // The header text comes from the first raw deviation, not the first converted item,
            // since `mapNotNull` may drop entries.
            deviationItems.add(0, TextItem(
                    "daily_header_$key",
                    FeedItemType.DAILY_HEADER,
                    FormatUtils.formatDeviationDate(from[0]),
                    key
            ))

            // The separator is also inserted at index 0, so it ends up above the header: the order
            // is separator, header, then deviations.
            if (key != initialKey) {
                // add a separator if it's not the first day
                deviationItems.add(0, PlaceholderItem(
                        "day_separator_$key",
                        FeedItemType.SEPARATOR,
                        key
                ))
            }
        }

        return deviationItems
    }

    override fun createEmptyState(): FeedData {
        return EmptyStateItem(
                iconRes = 0
        )
    }
}
