/*
 * Each constant caps how many cached streams it may hold and keeps its own insertion-ordered list
 * of stream keys, which StreamCacher fills and trims; clearAll empties the list of every constant.
 */
package com.zenvovio.android.damobile.stream;

import java.util.ArrayList;

public enum StreamCacheStrategy{
    BROWSE_PAGE(20),
    TORPEDO_PREVIEW(20),
    HORIZONTAL_TORPEDO(20),
    OTHERS(50);

    private int limit;

    public int getLimit() {
        return this.limit;
    }

    /**
     * Returns the live list, so changes made by callers alter the state of the constant itself.
     */
    public ArrayList<String> getKeys() {
        return this.keys;
    }

    public void clearKeys() {
        this.keys.clear();
    }

    public void removeKey(String key) {
        this.keys.remove(key);
    }

    private ArrayList<String> keys;

    private StreamCacheStrategy(int limit) {
        this.limit = limit;
        this.keys = new ArrayList<>();
    }

    public static void clearAll() {
        for (StreamCacheStrategy streamCacheStrategy : StreamCacheStrategy.values())
            streamCacheStrategy.clearKeys();
    }

}
