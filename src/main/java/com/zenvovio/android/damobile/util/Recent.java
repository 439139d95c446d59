/*
 * Keeps a most-recent-first list of at most 20 strings in the user's shared preferences under one
 * key, stored as a single string joined with "|\t". addItem reloads the stored list, moves the
 * item to the front, trims the list and writes it back synchronously with commit.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class Recent {
    private SharedPreferences prefs;
    private String prefKey;
    private ArrayList<String> recentItems = new ArrayList<>();

    public Recent(Context context, String prefKey) {
        this.prefKey = prefKey;
        prefs = SharedPreferenceUtil.getUserPreferences(context);
    }

    public ArrayList<String> loadItems() {
        // StringUtils.split treats each character of "|\t" as a separator and drops empty tokens,
        // so an absent or empty value gives an empty list. Items containing '|' or a tab come back
        // split into pieces.
        String[] stringArray = StringUtils.split(prefs.getString(prefKey, ""), "|\t");
        this.recentItems = new ArrayList<>(Arrays.asList(stringArray));
        return this.recentItems;
    }

    public void addItem(String item) {
        loadItems();
        // Removing before inserting keeps entries unique: [a, b, c] plus b gives [b, a, c].
        this.recentItems.remove(item);
        this.recentItems.add(0, item);
        // Keeps only the 20 newest entries; the oldest ones fall off the end.
        if (this.recentItems.size() > 20) {
            this.recentItems = new ArrayList<>(
                    this.recentItems.subList(0, 20));
        }
        edit().putString(prefKey, StringUtils.join(this.recentItems, "|\t")).commit();
    }

    public void clearItems() {
        this.recentItems.clear();
        // Passing null to putString removes the key, so the next loadItems returns an empty list.
        edit().putString(prefKey, null).commit();
    }

    private SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
