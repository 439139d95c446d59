package com.zenvovio.android.damobile.util;

import com.squareup.otto.Bus;

/**
 * Static reference to an otto bus station.
 */
public class BusStation {

    /**
     * The constructor is private, so callers use only the single static bus.
     */
    private BusStation() { }

    /**
     * The main station.
     */
    public static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }

}
