/*
 * Exercises CachedData, a process-wide cache of feeds stored as numbered pages of CachedObject
 * entries. Each entry is looked up by its id, and its String payload is read back through load.
 * Each test saves pages and then changes them through inserts, reorders, section eviction, feed
 * removal or prefix removal. It then checks both the pages and the single entries. Because
 * CachedData is reached statically, it is cleared around every test so one test's feeds cannot
 * evict or shadow another's.
 */
package com.zenvovio.android.damobile.core

import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.CachedObject
import com.zenvovio.android.damobile.data.FeedType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The page/object cache behind the feeds: paging, inserts, eviction and shared entries. */
@RunWith(RobolectricTestRunner::class)
class CachedDataTest {

    /**
     * Every entry shares one owner, and its payload is "item $id", so assertions compare those
     * strings to show both order and membership.
     */
    private fun obj(id: String) = CachedObject(id, "owner", "item $id")

    @Before
    @After
    fun empty() = runBlocking { CachedData.clear() }

    @Test
    fun pagesReadBackInOrderWithInsertsWhereAsked() = runBlocking {
        CachedData.save("feed", "0", listOf(obj("a"), obj("b"), obj("c")), FeedType.FEED_SECONDARY)
        // Both inserts go into page "0": d is placed after b by id, and e is placed at the front.
        CachedData.addCachedObject("feed", obj("d"), "0", insertAfterId = "b")
        CachedData.addCachedObject("feed", obj("e"), "0", insertAtStart = true)
        // Starting from a,b,c, the result is a,b,d,c after inserting d after b, then e,a,b,d,c
        // after putting e at the start.
        assertEquals(listOf("item e", "item a", "item b", "item d", "item c"), CachedData.load<String>("feed", "0"))

        // Moving e from index 0 to index 4, the last slot of five, gives a,b,d,c,e.
        CachedData.changeFeedOrder("feed", "e", 4)
        assertEquals(listOf("item a", "item b", "item d", "item c", "item e"), CachedData.load<String>("feed", "0"))
        // No page "1" was saved, so loading it gives null and not an empty list.
        assertNull(CachedData.load<String>("feed", "1"))
    }

    @Test
    fun aMoveInAFeedOfSeveralPagesLandsOnce() = runBlocking {
        CachedData.save("feed", "0", listOf(obj("a"), obj("b")), FeedType.FEED_SECONDARY)
        CachedData.save("feed", "1", listOf(obj("c"), obj("d")), FeedType.FEED_SECONDARY)
        // The move targets index 1 of the whole feed, so a changes place with b inside page 0 and
        // page 1 is untouched.
        CachedData.changeFeedOrder("feed", "a", 1)
        assertEquals(listOf("item b", "item a"), CachedData.load<String>("feed", "0"))
        assertEquals(listOf("item c", "item d"), CachedData.load<String>("feed", "1"))
        // loadAllUnordered joins the pages, and here the joined result is page 0 followed by page
        // 1.
        assertEquals(listOf("item b", "item a", "item c", "item d"), CachedData.loadAllUnordered<String>("feed"))
    }

    @Test
    fun theOldestFeedOfASectionIsEvictedPastItsLimit() = runBlocking {
        // The loop saves FEED_PRIMARY.value + 1 feeds in the same section, one more than its
        // limit, so the first one saved is expected to be dropped.
        for (i in 0..FeedType.FEED_PRIMARY.value) {
            CachedData.save("feed_$i", "0", listOf(obj("x$i")), FeedType.FEED_PRIMARY)
        }
        // Evicting feed_0 also removes its only entry, x0, from the entry lookup.
        assertNull(CachedData.load<String>("feed_0", "0"))
        assertNull(CachedData.getCachedObject("x0"))
        assertEquals(listOf("item x1"), CachedData.load<String>("feed_1", "0"))
        // saving a feed again makes it the newest, so the next one evicts feed_2 instead
        CachedData.save("feed_1", "1", listOf(obj("y")), FeedType.FEED_PRIMARY)
        // feed_1 was saved again just before, so feed_2 is now the oldest and is the one this save
        // evicts.
        CachedData.save("feed_new", "0", listOf(obj("z")), FeedType.FEED_PRIMARY)
        assertNotNull(CachedData.load<String>("feed_1", "0"))
        assertNull(CachedData.load<String>("feed_2", "0"))
    }

    @Test
    fun entriesSharedByFeedsLiveUntilTheLastFeedGoes() = runBlocking {
        CachedData.save("one", "0", listOf(obj("shared"), obj("only_one")), FeedType.FEED_SECONDARY)
        CachedData.save("two", "0", listOf(obj("shared")), FeedType.FEED_SECONDARY)
        // only_one belongs to feed "one" alone, so it goes with that feed, while "shared" stays
        // because feed "two" still holds it.
        CachedData.remove("one", FeedType.FEED_SECONDARY)
        assertNull(CachedData.getCachedObject("only_one"))
        assertEquals(listOf("item shared"), CachedData.load<String>("two", "0"))
        CachedData.remove("two", FeedType.FEED_SECONDARY)
        assertNull(CachedData.getCachedObject("shared"))
    }

    @Test
    fun removeAllUnderAPrefixKeepsTheKeysAskedFor() = runBlocking {
        val stream = CacheKeys.commentsKey("d1")
        val thread = CacheKeys.commentRootKey("d1", "c1")
        CachedData.save(stream, "0", listOf(obj("c1")), FeedType.FEED_SECONDARY)
        CachedData.save(thread, "0", listOf(obj("c2")), FeedType.FEED_SECONDARY)
        CachedData.save(CacheKeys.commentsKey("d2"), "0", listOf(obj("c3")), FeedType.FEED_SECONDARY)

        // The stream key is used as a prefix with STARTS_WITH, and the repliesKey of d1 is passed
        // as a key to keep. The thread page and d2's comment stream must survive; only the d1
        // stream's own page is expected gone.
        CachedData.removeAll(stream, setOf(CacheKeys.repliesKey("d1")), CachedData.MatchMode.STARTS_WITH)
        assertNull(CachedData.load<String>(stream, "0"))
        assertEquals(listOf("item c2"), CachedData.load<String>(thread, "0"))
        assertEquals(listOf("item c3"), CachedData.load<String>(CacheKeys.commentsKey("d2"), "0"))
    }
}
