/*
 * Drives BaseLoader directly through load() with Refresh and Append params, using two small
 * subclasses. WordsLoader pages the strings w1 to w40 by offset and can throw on a set number of
 * reads. ArtLoader returns one page of two parsed deviations. Pages are cached in CachedData under
 * each loader's cache key, so every test clears it first, and a second loader on the same key
 * reads its pages back without calling readData. The reads counter is how the tests tell a network
 * read from a cache replay, and how they count retries.
 */
package com.zenvovio.android.damobile.feed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.feed.holder.FeedItemType
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import app.feed.item.FeedType
import app.feed.item.TextItem
import app.feed.loaders.BaseLoader
import app.feed.loaders.DeviationsLoader
import app.feed.loaders.FeedResponse
import com.google.gson.Gson
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BaseLoader, the paging source under every feed: keys, its page cache, torpedo rows, retries. */
@RunWith(RobolectricTestRunner::class)
class FeedLoadingTest {

    /** Pages a list of words by offset, after failing as many reads as asked. */
    private class WordsLoader(cacheKey: String, feedType: FeedType, private val words: List<String>, private val pageSize: Int) :
        BaseLoader<Int, String>(cacheKey, feedType = feedType) {
        /**
         * Counts every readData call, failed ones included: four after three failures means one
         * first try plus three retries, and zero means the pages came from the cache.
         */
        var reads = 0
        /**
         * Number of coming reads that throw. The post-decrement tests the old value, so with 3 the
         * first three calls throw and the fourth returns data.
         */
        var failures = 0
        override val initialKey: Int = 0

        override suspend fun readData(key: Int): FeedResponse<Int?, String> {
            reads++
            if (failures-- > 0) throw IOException("offline")
            // The next key is the offset after this page, or null once past the end. With 40 words
            // and a page size of 10, key 30 gives 40, which is not below 40, so the page w31 to
            // w40 is the last.
            val next = key + pageSize
            return FeedResponse(if (next < words.size) next else null, words.drop(key).take(pageSize))
        }

        /**
         * Each word becomes one row whose title the tests read back through defaultTitle().
         */
        override suspend fun convert(data: List<String>, key: Int): List<FeedData> =
            data.map { TextItem(it, FeedItemType.DAILY_HEADER, it) }

        override fun getItemKey(item: String) = item
        override fun getAuthorName(item: String): String? = null
    }

    /** One page of deviations, the second of them deleted. */
    private class ArtLoader(cacheKey: String) : BaseLoader<Int, DVNTDeviation>(cacheKey) {
        override val initialKey: Int = 0

        /**
         * Two deviations parsed by Gson from JSON, differing only in id and is_deleted; the null
         * next key makes this the sole page.
         */
        override suspend fun readData(key: Int): FeedResponse<Int?, DVNTDeviation> =
            FeedResponse(null, listOf("kept" to false, "gone" to true).map { (id, deleted) ->
                Gson().fromJson("""{"deviationid":"$id","title":"$id","author":{"username":"artist"},"is_deleted":$deleted}""", DVNTDeviation::class.java)
            })

        override suspend fun convert(data: List<DVNTDeviation>, key: Int): List<FeedData> = emptyList()
        override fun getItemKey(item: DVNTDeviation) = item.id
        override fun getAuthorName(item: DVNTDeviation): String? = null
    }

    /**
     * Forty words: four pages at a page size of 10, two at 20.
     */
    private val words = (1..40).map { "w$it" }

    /**
     * A refresh with no key, a load size of 20 and no placeholders; the assertions show it starts
     * at initialKey, with w1.
     */
    private fun refresh() = LoadParams.Refresh<Int>(null, 20, false)
    private fun append(key: Int) = LoadParams.Append(key, 20, false)
    /**
     * Casts to a page, so an Error result fails the test with a ClassCastException rather than an
     * assertion message.
     */
    private fun page(result: LoadResult<Int, FeedData>) = result as LoadResult.Page<Int, FeedData>
    private fun titles(result: LoadResult<Int, FeedData>) = page(result).data.map { it.defaultTitle() }

    /**
     * Without this, pages cached earlier under the same key would be replayed and readData
     * skipped.
     */
    @Before
    fun empty() = runBlocking { CachedData.clear() }

    @Test
    fun pagesFollowTheirKeysAndARefreshReplaysTheCachedChain() = runBlocking {
        val loader = WordsLoader("words", FeedType.DEVIATION_FEED_ITEM, words, 10)
        val first = page(loader.load(refresh()))
        assertEquals(words.take(10), titles(first))
        assertNull(first.prevKey)
        assertEquals(10, first.nextKey)
        val second = page(loader.load(append(10)))
        assertEquals(words.subList(10, 20), titles(second))
        // The append from key 10 reports 0 as its previous key, the offset one page back.
        assertEquals(0, second.prevKey)
        assertEquals(20, second.nextKey)

        // a new loader on the same feed reads both pages back without a network read
        val again = WordsLoader("words", FeedType.DEVIATION_FEED_ITEM, words, 10)
        val replay = page(again.load(refresh()))
        assertEquals(words.take(20), titles(replay))
        assertEquals(20, replay.nextKey)
        // Only the second loader's reads count here, so zero shows both pages came from the cache,
        // joined into one page ending at key 20.
        assertEquals(0, again.reads)
    }

    @Test
    fun torpedoPagesKeepWholeRowsOfSixAndCarryTheRestToTheNextPage() = runBlocking {
        // A page size of 20 with torpedo rows of six: 20 mod 6 leaves 2, so the first page shows
        // 18 words, yet its next key stays 20, the offset actually read.
        val loader = WordsLoader("torpedo", FeedType.TORPEDO, words, 20)
        val first = page(loader.load(refresh()))
        assertEquals(words.take(18), titles(first))
        assertEquals(20, first.nextKey)
        // the two words held back lead the next page; the last page keeps its remainder
        val last = page(loader.load(append(20)))
        // The last page shows w19 to w40: the two carried words plus the twenty read, 22 in all,
        // not cut to a multiple of six since its next key is null.
        assertEquals(words.drop(18), titles(last))
        assertNull(last.nextKey)
    }

    @Test
    fun carriedWordsSurviveAFailedReadOfTheirPage() = runBlocking {
        val loader = WordsLoader("torpedo_flaky", FeedType.TORPEDO, words, 20)
        page(loader.load(refresh()))
        // The first read for the second page throws and the retry returns it; the carried w19 and
        // w20 must still lead the result.
        loader.failures = 1
        assertEquals(words.drop(18), titles(loader.load(append(20))))
    }

    @Test
    fun aRefreshFromTheCacheLeavesDeletedDeviationsOut() = runBlocking {
        // Both loaders share the cache key art, so the second refresh comes from the cache the
        // first one filled; the deleted deviation must be left out both times.
        val first = DeviationsLoader(ArtLoader("art")).load(LoadParams.Refresh(null, 20, false))
        assertEquals(listOf("kept"), (first as LoadResult.Page).data.map { it.id })
        val replay = DeviationsLoader(ArtLoader("art")).load(LoadParams.Refresh(null, 20, false))
        assertEquals(listOf("kept"), (replay as LoadResult.Page).data.map { it.id })
    }

    @Test
    fun failedReadsAreRetriedThreeTimesAndAnEmptyFirstPageShowsTheEmptyState() = runBlocking {
        val flaky = WordsLoader("flaky", FeedType.DEVIATION_FEED_ITEM, words, 10).apply { failures = 3 }
        assertEquals(words.take(10), titles(flaky.load(refresh())))
        assertEquals(4, flaky.reads)

        val down = WordsLoader("down", FeedType.DEVIATION_FEED_ITEM, words, 10).apply { failures = 4 }
        // Four failures use up the first try and all three retries, so the refresh returns an
        // Error.
        assertTrue(down.load(refresh()) is LoadResult.Error)

        val nothing = WordsLoader("nothing", FeedType.DEVIATION_FEED_ITEM, emptyList(), 10)
        // With no words, readData returns an empty list and a null next key, and the first page
        // holds a single EmptyStateItem.
        assertTrue(page(nothing.load(refresh())).data.single() is EmptyStateItem)
    }
}
