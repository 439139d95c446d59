package com.zenvovio.android.damobile.util.tracking.pacaya;

import com.zenvovio.sdk.log.DVNTTopicEvent;

import org.apache.commons.lang.StringUtils;

/**
 * The {@link TopicEventCreator} for the 'ux' topic.
 */
public class UxTopicEventCreator extends TopicEventCreator {

    // parts of the colon-joined "e" value
    private String[] parts;

    /**
     * The "e" value always starts with daandroid and ends with pageview, and StringUtils.join
     * writes unset slots as empty strings. For example, withSection("home") and withAction("open")
     * give "daandroid:home::open::pageview".
     */
    public UxTopicEventCreator() {
        super("ux");
        parts = new String[6];
        parts[0] = "daandroid";
        parts[5] = "pageview";
    }

    public UxTopicEventCreator withSection(String section) {
        parts[1] = section;
        return this;
    }

    public UxTopicEventCreator withAction(String action) {
        parts[3] = action;
        return this;
    }

    @Override
    public DVNTTopicEvent build() {
        // Each build call puts "e" again from the current parts and gives the event a new id.
        put("e", StringUtils.join(parts, ":"));
        return super.build();
    }
}
