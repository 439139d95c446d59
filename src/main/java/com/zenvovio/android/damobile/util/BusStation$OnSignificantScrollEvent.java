/*
 * Holds one public, mutable boolean flag that receivers read directly without a getter.
 */
package com.zenvovio.android.damobile.util;

public class BusStation$OnSignificantScrollEvent {
    public boolean significant;

    public BusStation$OnSignificantScrollEvent(boolean significant) {
        this.significant = significant;
    }
}
