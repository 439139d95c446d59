package com.zenvovio.android.damobile.core

import androidx.room.Room
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.LavaStorageService
import com.zenvovio.android.damobile.kt_utils.events.LostEventFactory
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.TopicEventDatabase
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** UX event logging: the app's batcher, its Room queue, the server's log and lost-event reports. */
@RunWith(RobolectricTestRunner::class)
class EventLoggingTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiStandInRule()
    }

    /**
     * Each call builds a fresh event with its own id; only the action differs between the events
     * the tests need.
     */
    private fun uxEvent(action: AppEvent = AppEvent.CONTENT_VIEW) =
        UxEvent().withView(Screen.HOME).withComponent(Component.HOME).withAction(action).build()

    @Test
    fun eventsSentThroughTheBatcherReachTheServerLog() {
        val first = uxEvent()
        val second = uxEvent(AppEvent.CLICK_STAR)
        DAMobileApplication.serviceLocator.topicEventBatcher.send(first)
        DAMobileApplication.serviceLocator.topicEventBatcher.send(second)

        // The batcher sends asynchronously, so the test polls until the server log holds at least
        // two events.
        assertTrue(Screens.waitFor { api.store().events.size >= 2 })
        val logged = api.store().events.map { it.get("id").asString }
        // takeLast(2) allows for events the app logged earlier, while still requiring these two to
        // arrive last and in send order.
        assertEquals(listOf(first.id, second.id), logged.takeLast(2))
        // The payload's "e" field joins the view, component and action: HOME, HOME and CLICK_STAR
        // give "daandroid:home::home::click_star".
        assertEquals("daandroid:home::home::click_star", api.store().events.last()
            .getAsJsonObject("payload").get("e").asString)
    }

    @Test
    fun theQueueKeepsIdOrderAndDropsWhatTheServerReceived() = runBlocking {
        // The in-memory database starts empty and disappears on close. Main-thread queries are
        // allowed because runBlocking runs the queue on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TopicEventDatabase::class.java)
            .allowMainThreadQueries().build()
        // Dispatchers.Unconfined runs the queue's work straight away on the calling thread, so
        // each call is finished before the next assertion.
        val queue = LavaStorageService(db, Dispatchers.Unconfined)
        val events = List(5) { uxEvent() }
        // The events are inserted newest first, so the oldest-first order of list must come from
        // the ids and not from insertion order.
        events.reversed().forEach { queue.insert(it) }

        // ids are hex seconds and a counter: stored as numbers, read back oldest first and equal
        assertEquals(events.map { it.id }, queue.list(10).map { it.id })
        // A list of one returns the oldest event, and its "e" payload must survive storage
        // unchanged.
        assertEquals(events[0].payload["e"], queue.list(1)[0].payload["e"])

        // deleteUpTo includes its bound: deleting up to events[1] removes events[0] and events[1]
        // and leaves events[2..4].
        queue.deleteUpTo(events[1].id)
        assertEquals(events.drop(2).map { it.id }, queue.list(10).map { it.id })
        // Of the three events still queued, only events[4] is expected to remain after
        // deleteOlderItems(2).
        queue.deleteOlderItems(2)
        assertEquals(listOf(events[4].id), queue.list(10).map { it.id })
        assertEquals(1, queue.count())
        db.close()
    }

    @Test
    fun aLostEventsReportCountsTheLostEventsByTopic() {
        val lost = listOf(uxEvent(), uxEvent(), uxEvent())
        // The report is built from the lost events plus the reason string, which comes back under
        // "why".
        val report = LostEventFactory().findEvent(lost, "batch refused")

        assertEquals("dbg", report.topic)
        assertEquals("lost_events", report.payload["type"])
        assertEquals("batch refused", report.payload["why"])
        // All three lost events are UX events, so the count map holds a single "ux" entry of 3.
        assertEquals(mapOf("ux" to 3), report.payload["lost_count"])
        // The range holds just the ids of the first and last lost events, in list order.
        assertEquals(listOf(lost.first().id, lost.last().id), (report.payload["lost_event_range"] as Array<*>).toList())
    }
}
