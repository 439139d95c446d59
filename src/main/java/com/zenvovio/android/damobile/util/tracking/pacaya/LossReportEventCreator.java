package com.zenvovio.android.damobile.util.tracking.pacaya;

import com.zenvovio.sdk.log.DVNTTopicEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a 'dbg' event of type lost_events that describes dropped events: the reason, how many
 * were lost per topic, and the ids of the first and last item.
 */
public class LossReportEventCreator extends DebugTopicEventCreator {

    public LossReportEventCreator(List<DVNTTopicEvent> items, String reason) {
        super();
        this.withType("lost_events");
        // The list must not be empty, because get(0) and get(l-1) would throw. For topics [ux, ux,
        // dbg] the count map is {ux=2, dbg=1}.
        int l = items.size();
        Map<String, Integer> count = new HashMap<>();
        for(DVNTTopicEvent item : items) {
            count.put(item.topic, count.containsKey(item.topic) ? count.get(item.topic)+1 : 1);
        }
        String from = items.get(0).id;
        String to = items.get(l-1).id;

        this.put("why", reason);
        this.put("lost_count", count);
        this.put("lost_event_range", new String[] {from, to});
    }
}
