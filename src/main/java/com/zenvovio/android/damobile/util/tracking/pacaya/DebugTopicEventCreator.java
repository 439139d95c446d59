package com.zenvovio.android.damobile.util.tracking.pacaya;

/**
 * The {@link TopicEventCreator} for the 'dbg' topic.
 */
public class DebugTopicEventCreator extends TopicEventCreator {

    public DebugTopicEventCreator() {
        super("dbg");
    }

    /**
     * A null type is left out, since put ignores null values.
     */
    public DebugTopicEventCreator withType(String type) {
        put("type", type);
        return this;
    }
}
