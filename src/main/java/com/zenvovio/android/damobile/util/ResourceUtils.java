/*
 * Builds an insertion-ordered map from a string-array resource whose items have the form
 * "key|value".
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;

import java.util.LinkedHashMap;

public class ResourceUtils {

    public static LinkedHashMap<String, String> loadPairs(Context context, int arrayResId) {
        String[] array = context.getResources().getStringArray(arrayResId);
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        for (String string : array) {
            // A limit of 2 splits only at the first '|': "a|b|c" gives key "a" and value "b|c". An
            // item with no '|' has no splitString[1], so the lookup throws. For a duplicate key
            // the later value wins but keeps the first position.
            String[] splitString = string.split("\\|", 2);
            list.put(splitString[0], splitString[1]);
        }
        return list;
    }
}
