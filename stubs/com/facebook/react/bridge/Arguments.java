/*
 * Stand-in for React Native (a host runtime that runs JavaScript through native code and cannot run on
 * the JVM): a plain Java class with only the members that the app calls, so that the chat screen and its
 * native modules run and can be called. No JavaScript runs.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /** A WritableMap kept in Java. */
    static class JavaOnlyMap implements WritableMap {
        private final HashMap<String, Object> values = new HashMap<>();

        @Override public void putString(String key, String value) { values.put(key, value); }
        @Override public void putDouble(String key, double value) { values.put(key, value); }
        @Override public void putInt(String key, int value) { values.put(key, (double) value); }
        @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
        @Override public String getString(String name) { return (String) values.get(name); }
        @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
        @Override public HashMap<String, Object> toHashMap() { return new HashMap<>(values); }
        @Override public String toString() { return values.toString(); }
    }
}
