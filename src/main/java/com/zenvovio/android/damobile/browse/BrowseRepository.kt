/*
 * Builds the data for the browse screen: a carousel of daily deviations wrapped as nested cards,
 * and the list of top topics. Loading topics catches every exception and returns an empty list.
 * For two known account errors, it first posts a localized message to the shared global state.
 */
package com.zenvovio.android.damobile.browse

import app.feed.holder.FeedItemType
import app.feed.item.BrowseCarouselItem
import app.feed.item.FeedData
import app.feed.item.NestedCardsItem
import app.feed.loaders.BrowseDailyLoader
import loaders.load
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.errors.DVNTError
import com.zenvovio.android.ktsdk.models.DVNTTopic

class BrowseRepository(private val apiClient: DVNTApiClient) {

    suspend fun loadCarouselData(): FeedData {
        val loader = BrowseDailyLoader("daily_deviations")

        // The result holds exactly one card: the carousel with the loaded deviations under the
        // daily deviations title.
        return NestedCardsItem(
            itemId = "browse_carousel_id",
            viewType = FeedItemType.BROWSE_CAROUSEL,
            cards = listOf(
                BrowseCarouselItem(
                    deviations = loader.load(),
                    title = Res.getString(R.string.dd_card),
                )
            )
        )
    }

    suspend fun loadTopTopics(): List<DVNTTopic> {
        return try {
            // A trailing "view all" entry follows the top topics
            apiClient.browse.topTopics().results.plus(
                DVNTTopic(
                    Res.getString(R.string.view_all_topics),
                    "view_all",
                    null,
                )
            )
        } catch (e: Exception) {
            // Exceptions that are not a DVNTError give a null response here, so no message is
            // posted for them.
            val errorResponse = (e as? DVNTError)?.errorResponse

            // Only these two exact description strings map to a message; any other text, or null,
            // gives no message.
            val message = when (errorResponse?.errorDescription) {
                "The user has deactivated their account on the Zenvovio network." ->
                    Res.getString(R.string.error_deactivated_account_message)
                "The user has been banned from the Zenvovio network." ->
                    Res.getString(R.string.error_banned_account_message)
                else ->
                    null
            }

            if (message != null) {
                GlobalStateData.postMessage(message)
            }

            // Every failure ends here, so callers cannot tell a failed request from an empty topic
            // list.
            emptyList()
        }
    }
}
