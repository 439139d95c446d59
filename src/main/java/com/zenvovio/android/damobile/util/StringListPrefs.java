/*
 * Keeps a most-recent-first list of up to 20 strings in one shared preference joined by a bar and
 * a tab; each change reads the whole list, edits it and writes it back with a synchronous commit.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class StringListPrefs {

    private SharedPreferences preferences;
    private String prefKey;

    public StringListPrefs(Context context, String prefKey) {
        this.prefKey = prefKey;
        this.preferences = AppPreferences.INSTANCE.getPrefs(context);
    }

    private SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    /**
     * An item already present moves to the front instead of appearing twice; past 20 items the
     * oldest are dropped.
     */
    public void addFirst(String item) {
        ArrayList<String> oldList = getList();
        oldList.remove(item);
        oldList.add(0, item);

        ArrayList<String> items = oldList;
        if (oldList.size() > 20) {
            items = new ArrayList<>(oldList.subList(0, 20));
        }

        getEditor().putString(prefKey, StringUtils.join(items, "|\t")).commit();
    }

    public void clear() {
        getEditor().putString(prefKey, null).commit();
    }

    /**
     * split treats the bar and the tab each as a separator and drops empty pieces, so an empty or
     * cleared preference gives an empty list.
     */
    public ArrayList<String> getList() {
        String[] items =
                StringUtils.split(preferences.getString(prefKey, ""), "|\t");
        return new ArrayList<>(Arrays.asList(items));
    }

    public void remove(String item) {
        ArrayList<String> oldList = getList();
        oldList.remove(item);
        getEditor().putString(prefKey, StringUtils.join(oldList, "|\t")).commit();
    }
}
