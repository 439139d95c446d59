package com.zenvovio.android.damobile.util.tracking.pacaya;

import com.zenvovio.sdk.log.DVNTTopicEvent;

import java.util.Date;
import java.util.HashMap;

/**
 * Creates instances of {@link DVNTTopicEvent} for a single topic.
 *
 * <p>Each event gets an identifier built from the current second of the system clock and a
 * sequence number that is shared by all instances and restarts every second.</p>
 */
public class TopicEventCreator {

    private static long lastSecond = 0;
    private static long sequence = 0;
    private HashMap<String, Object> fields;
    private String topic;

    public TopicEventCreator(String topic) {
        fields = new HashMap<String, Object>();
        this.topic = topic;
    }

    public TopicEventCreator put(String key, Object value) {
        if (key != null && value != null) {
            fields.put(key, value);
        }
        return this;
    }

    protected String nextId() {

        // Example: at second 1000 the third id is (1000 << 31) | 3 = 2147483648003, hex
        // "1f400000003".
        long second = new Date().getTime() / 1000;

        if (lastSecond != second) {
            lastSecond = second;
            sequence = 0;
        }

        // The sequence starts at 1 each second. Past 0x7FFFFFFF ids in one second the mask wraps
        // it and ids repeat.
        sequence++;
        // seconds in the high bits, the per-second sequence in the low 31 bits
        long id = (lastSecond << 31) | (sequence & (0x7FFFFFFF));

        return Long.toHexString(id);
    }

    public DVNTTopicEvent build() {
        DVNTTopicEvent topicEvent = new DVNTTopicEvent();
        topicEvent.id = nextId();
        topicEvent.topic = topic;
        // The event keeps this creator's map, not a copy, so a later put also changes an event
        // already built.
        topicEvent.payload = fields;
        return topicEvent;
    }
}
