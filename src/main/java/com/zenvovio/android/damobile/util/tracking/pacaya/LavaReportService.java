package com.zenvovio.android.damobile.util.tracking.pacaya;

import com.zenvovio.pacaya.ReportService;
import com.zenvovio.sdk.log.DVNTTopicEvent;

import java.util.List;

/**
 * Gives the batching library two things: a loss-report event for a list of dropped events, and the
 * id of the last event in a batch.
 */
public class LavaReportService implements ReportService {

    @Override
    public Object pick(List items, String reason) {
        return createLossReport(items, reason);
    }

    public DVNTTopicEvent createLossReport(List<DVNTTopicEvent> items, String reason) {
        return new LossReportEventCreator(items, reason).build();
    }

    @Override
    public String buildReport(List items) {
        // Returns null for a null or empty list, and otherwise the id of the list's last item.
        return items == null || items.isEmpty() ? null : ((DVNTTopicEvent) items.get(items.size() - 1)).id;
    }
}
