package com.zenvovio.android.damobile.util.mc;

/**
 * Interface used to define an object that can have a pending item
 */
public interface ItemPendable {
    /**
     * Used as the key into a helper's pending positions map.
     */
    String getKey();
}
