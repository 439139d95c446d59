/*
 * Wraps the notes folders listed under "results"; unlike the note pages, it carries no paging
 * fields.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's notes folders.
 */
public class DVNTNotesFolders implements Serializable {
    @SerializedName("results")
    DVNTNotesFolder.List results;

    public DVNTNotesFolder.List getResults() {
        return results;
    }
}
