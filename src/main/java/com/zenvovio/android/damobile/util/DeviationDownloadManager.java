/*
 * Registers one shared DeviationDownloadReceiver for DownloadManager completion broadcasts and
 * exposes the static id list. DeviationDownloadUtils fills that list and the receiver drains it.
 */
package com.zenvovio.android.damobile.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;

public class DeviationDownloadManager {
    /**
     * holds the ids of in-progress downloads so that the BroadcastReceiver can match them
     */
    public static ArrayList<Long> pendingDownloadIds = new ArrayList<Long>();

    private static DeviationDownloadReceiver receiver = null;

    public static void register(Context c) {
        // Created once and reused for every context.
        if (receiver == null) {
            receiver = new DeviationDownloadReceiver();
        }

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        c.registerReceiver(receiver, filter);
    }

    public static void unregister(Context c) {
        if (receiver != null) {
            try {
                // Android throws IllegalArgumentException when the receiver is not registered with
                // this context, so a repeated unregister is harmless.
                c.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {

            }
        }
    }
}
