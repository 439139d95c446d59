/*
 * Maps a boolean to an int: true gives 1 and false gives 0. The static toInt needs no INSTANCE.
 */
package com.zenvovio.android.damobile.kt_utils.events;

public final class BooleanConverter {
    public static final BooleanConverter INSTANCE;

    static {
        INSTANCE = new BooleanConverter();
    }

    private BooleanConverter() {
    }

    public static int toInt(boolean toInt) {
        return (toInt ? 1 : 0);
    }
}
