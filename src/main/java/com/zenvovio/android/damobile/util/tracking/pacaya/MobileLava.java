package com.zenvovio.android.damobile.util.tracking.pacaya;

import android.content.Context;

import com.zenvovio.pacaya.Pacaya;
import com.zenvovio.sdk.log.DVNTTopicEvent;

/**
 * Holds one process-wide event batcher, which init wires to SQLite storage, the network flush and
 * the loss report. getInstance returns null until init has run, and a second init call replaces
 * the instance.
 */
public class MobileLava {
    private static Pacaya<DVNTTopicEvent> instance;

    public static void init(Context context) {
        instance = new Pacaya.Builder<DVNTTopicEvent>()
                .localStorageService(new SqlBriteDataService(context))
                .flushService(new LavaNetworkService())
                .reportService(new LavaReportService())
                .batchSize(1000)
                .flushInterval(100_000L)
                .maxStorageSize(4096_000L)
                .maxEventCount(100_000)
                .build();
    }

    public static Pacaya<DVNTTopicEvent> getInstance() {
        return instance;
    }
}
