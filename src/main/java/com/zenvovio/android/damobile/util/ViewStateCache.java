/*
 * Keeps process-wide static state: lists of touched views stored by string key, plus one shared
 * Rect.
 */
package com.zenvovio.android.damobile.util;

import android.graphics.Rect;

import com.zenvovio.android.damobile.view.BaseTouchView;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewStateCache {

    public static HashMap<String, ArrayList<BaseTouchView>> cache = new HashMap<>();
    public static Rect rect = new Rect();

    public static ArrayList<BaseTouchView> getViews(String key) {
        // Gives null for a key never stored. putViews replaces any list already stored under the
        // same key.
        return cache.get(key);
    }

    public static Rect getRect() {
        return rect;
    }

    public static void setRect(Rect rect) {
        ViewStateCache.rect = rect;
    }


     public static void putViews( String key, ArrayList<BaseTouchView> viewsTouched) {
        cache.put(key, viewsTouched);
    }

    public static void clear() {
        // Fresh instances are created rather than emptied, so references taken earlier keep their
        // old contents.
        cache = new HashMap<>();
        rect = new Rect();
    }
}
