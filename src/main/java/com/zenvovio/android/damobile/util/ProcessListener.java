/*
 * Callback receiving one action, by type, on the item with an id.
 */
package com.zenvovio.android.damobile.util;

public interface ProcessListener {
    void onProcessAction(ProcessType processType, String id);
}
