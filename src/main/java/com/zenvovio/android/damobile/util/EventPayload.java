package com.zenvovio.android.damobile.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that one screen hands to the next along with an event (for example the menu buttons of
 * the thumb that was last touched), kept by key until the screen changes and clears them.
 */
public class EventPayload {
    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public static synchronized Object get(String key) {
        return values.get(key);
    }

    public static synchronized void clear() {
        values.clear();
    }
}
