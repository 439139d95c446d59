/*
 * Records which notifications have been read, identifying each one by the sender's user name, the
 * time and the type, and keeps them per signed-in user. loadReadStates fills a static set from
 * shared preferences, and saveReadStates writes the set back and then empties it, so the next load
 * reads from storage again. Each entry is stored as the three fields joined with "&&". equals and
 * hashCode both use exactly those three fields, so the HashSet holds one entry for each distinct
 * triple.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvovio.android.sdk.api.model.DVNTFeedItem;

import java.util.HashSet;
import java.util.Set;

public class NotificationReadState {

    /**
     * Shared by all callers. It stays null until loadReadStates first runs.
     */
    public static Set<NotificationReadState> notificationReadStateSet;

    private String userName;    //NULL SAFE
    private String time;        //NULL SAFE
    private String type;        //NULL SAFE

    /**
     * Takes all three fields from the notification's feed data, with the user name read through
     * the feed item's user.
     */
    public NotificationReadState(NotificationItem notification){
        DVNTFeedItem data =  notification.getData();
        this.userName = data.getUser().getUserName();
        this.time = data.getTime();
        this.type = data.getType();
    }

    public NotificationReadState(String userName, String time, String type) {
        this.userName = userName;
        this.time = time;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }
    public String getTime() {
        return time;
    }
    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // The exact class check means an instance of a subclass is never equal to this class.
        if (o == null || o.getClass() != NotificationReadState.class) return false;
        NotificationReadState castedObj = (NotificationReadState) o;
        if (!(userName == null ? castedObj.getUserName() == null : userName.equals(castedObj.getUserName()))) {return false; }
        if (!(time == null ? castedObj.getTime() == null : time.equals(castedObj.getTime()))) {return false; }
        if (!(type == null ? castedObj.getType() == null : type.equals(castedObj.getType()))) {return false; }
        return true;
    }

    @Override
    public int hashCode(){
        // Combines the same three fields that equals compares, counting null as 0, so states that
        // are equal always produce the same hash.
        int hash = 17;
        hash = 31 * hash + (userName == null ? 0 : userName.hashCode());
        hash = 31 * hash + (time == null ? 0 : time.hashCode());
        hash = 31 * hash + (type == null ? 0 : type.hashCode());
        return hash;
    }

    /**
     * If the local instance is empty, this fills it with the stored data
     * @param context
     */
    public static void loadReadStates(Context context) {
        // Storage is read only when the set is null or empty, so a non-empty set already in memory
        // takes precedence over the saved copy.
        if (notificationReadStateSet == null || notificationReadStateSet.size() <= 0) {
            notificationReadStateSet = new HashSet<>();
            // The preferences file is named after the current username, which keeps each user's
            // read states apart.
            SharedPreferences pref = context.getSharedPreferences(UserUtils.currentUsername, Context.MODE_PRIVATE);
            Set<String> savedData = pref.getStringSet("status_info", null);
            if (savedData != null && !savedData.isEmpty()) {
                for (String s : savedData) {
                    NotificationReadState state = decodeState(s);
                    if (state != null) {
                        notificationReadStateSet.add(state);
                    }
                }
            }
        }
    }

    /**
     * Save the local instance to the preferences
     * @param context
     */
    public static void saveReadStates(Context context) {
        Set<String> savedData = new HashSet<>();
        for (NotificationReadState notificationReadState : notificationReadStateSet) {
            String encoded = encodeState(notificationReadState);
            if (encoded != null) {
                savedData.add(encoded);
            }
        }
        SharedPreferences readStatePreference = context.getSharedPreferences(UserUtils.currentUsername, Context.MODE_PRIVATE);
        readStatePreference.edit().putStringSet("status_info", savedData).apply();
        // The set is emptied after the write, so a following loadReadStates reads the saved copy
        // back in.
        notificationReadStateSet.clear();
    }

    //Converts a state to a String with a separator "&&"
    private static String encodeState(NotificationReadState state){
        // A state with any null field is left out of the saved set.
        if (state.getUserName() == null || state.getTime() == null || state.getType() == null){
            return null;
        }
        return state.getUserName() + "&&" + state.getTime() + "&&" + state.getType();
    }

    //Converts back an Encoded String to a NotificationReadState object
    private static NotificationReadState decodeState(String encoded){
        if (encoded == null || encoded.isEmpty()) return null;
        // Splitting "u&&t&&x" gives three parts. A field that itself contains "&&" gives more
        // parts, and because split drops trailing empty strings, "u&&t&&" gives only two parts;
        // both cases are skipped.
        String[] describedData = encoded.split("&&");
        if (describedData.length != 3) return null;
        return new NotificationReadState(describedData[0], describedData[1], describedData[2]);
    }
}
