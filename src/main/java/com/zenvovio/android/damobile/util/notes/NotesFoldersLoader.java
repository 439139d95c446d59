/*
 * Fetches the notes folders from the server and stores them in NotesFolders. It caches the unread
 * count and the fetch time in shared preferences, and posts bus events for the folder update and
 * the unread count. A non-null requestId marks a request in flight and blocks a second fetch until
 * a callback clears it. refreshIfStale reuses the cached unread count when the last fetch is under
 * two minutes old and fetches otherwise, so callers can call it often without a request each time.
 */
package com.zenvovio.android.damobile.util.notes;

import android.content.Context;
import android.util.Log;

import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnNotesUnreadCountLoaded;
import com.zenvovio.android.damobile.util.BusStation$OnNotesFoldersUpdated;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTNotesFolders;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.UUID;

public class NotesFoldersLoader {
    private boolean loaded = false;
    /**
     * Id returned by the async call. It serves both as the in-flight flag and as the handle that
     * cancelRequest passes on.
     */
    UUID requestId = null;

    public boolean isRequestPending() {
        return requestId != null;
    }

    public void cancelRequest() {
        // Cancel the pending request
        DVNTAsyncAPI.cancelRequest(requestId);
        // Cleared right away so that a new fetch can start without waiting for a callback from the
        // cancelled request.
        requestId = null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void fetchFolders(final Context context) {
        // Skips when a fetch is already running, which keeps at most one request in flight. It
        // also skips when watching is turned off.
        if (isRequestPending() || !UserUtils.watchingEnabled){
            return;
        }

        requestId = DVNTAsyncAPI.notesFolders().call(context, new DVNTAsyncRequestListener<DVNTNotesFolders>() {
            @Override
            public void onSuccess(DVNTNotesFolders response) {
                // Cleared before the context and session checks, so a later fetch is not blocked
                // even when this response is dropped.
                requestId = null;

                if (DVNTContextUtils.isContextDead(context) || !DVNTAsyncAPI.isUserSession(context)) {
                    return;
                }

                onFoldersFetched(context, response);
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                requestId = null;
                Log.e("Notes", "Failed to fetch note folder info");
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                requestId = null;
                Log.e("Notes", "Failed to fetch note folder info");
            }
        });
    }

    /**
     * Order matters here. The folders are stored first so that getUnreadCount can read the unread
     * folder and cache its count before the events are posted, and the fetch time saved last
     * decides staleness.
     */
    final void onFoldersFetched(Context context, DVNTNotesFolders response) {
        // Update stored folders from server
        NotesFolders.setFolders(response);

        // Notify update
        Integer unreadCount = getUnreadCount(context);
        BusStation.getBus().post(new BusStation$OnNotesFoldersUpdated());

        // A null count means the response had no unread folder, so only the general update event
        // goes out.
        if (unreadCount != null) {
            BusStation.getBus().post(new BusStation$OnNotesUnreadCountLoaded(unreadCount));
        } else {
            Log.e("Notes", "Error sending OnNotesUnreadCountLoaded event. Expected Unread folder to exist after response.");
        }

        // Add timestamp
        SharedPreferenceUtil.getPreferences(context).edit().putLong("notes_folders_last_fetch", System.currentTimeMillis()).apply();
    }

    public Integer getUnreadCount(Context context) {
        // Uses the same folder id as the UNREAD page; without that folder there is no count to
        // report or cache.
        if (!NotesFolders.getFolders().containsKey("2E23AB5F-02FC-0EAD-F27A-BD5A251529FE")) {
            return null;
        }

        // Cache the unread count for use while the folders are fresh
        int unreadCount = NotesFolders.getFolders().get("2E23AB5F-02FC-0EAD-F27A-BD5A251529FE").getCount();
        SharedPreferenceUtil.getPreferences(context).edit().putInt("notes_last_unread_count", unreadCount).apply();

        return unreadCount;
    }

    public boolean isStale(Context context) {
        long lastFetch = SharedPreferenceUtil.getPreferences(context).getLong("notes_folders_last_fetch", 0);
        // A missing timestamp reads as 0, so a loader that has never fetched is always stale. For
        // example, a fetch 90000 ms ago is fresh and one 120000 ms ago is stale.
        long diff = System.currentTimeMillis() - lastFetch;
        // Two minutes
        return diff >= 120000L;
    }

    /**
     * Refresh folder info (unread count, etc)
     */
    public void refreshIfStale(Context context) {
        if (DVNTContextUtils.isContextDead(context) || !UserUtils.watchingEnabled){
            return;
        }

        // Both branches end with loaded set to true, even though a fetch started here finishes
        // later.
        if (isStale(context)) {
            // Data is too old, refresh
            fetchFolders(context);
        } else {
            // Get from shared pref
            int unreadCount = SharedPreferenceUtil.getPreferences(context).getInt("notes_last_unread_count", -1);
            // Posts the cached count, or -1 if none was ever stored.
            BusStation.getBus().post(new BusStation$OnNotesUnreadCountLoaded(unreadCount));
        }

        // Mark as loaded
        loaded = true;
    }
}
