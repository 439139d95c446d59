/*
 * Collects up to four optional values through chained setters and turns them into a
 * CreateNoteFragment's argument bundle. Each setter stores its value and returns the builder, and
 * build writes only the non-null values, so a value never set leaves its key absent.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;

import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTUser;

import java.util.ArrayList;

/**
 * Builds a CreateNoteFragment with the arguments it reads: a deviation to share, the recipients,
 * a subject and a note to reply to. Unset values are left out.
 */
public class CreateNoteFragment$InstanceBuilder {
    private DVNTDeviation deviation;
    private ArrayList<DVNTUser> users;
    private String subject;
    private DVNTNote note;

    public CreateNoteFragment$InstanceBuilder setDeviation(DVNTDeviation deviation) {
        this.deviation = deviation;
        return this;
    }

    public CreateNoteFragment$InstanceBuilder setUsers(ArrayList<DVNTUser> users) {
        this.users = users;
        return this;
    }

    public CreateNoteFragment$InstanceBuilder setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public CreateNoteFragment$InstanceBuilder setNote(DVNTNote note) {
        this.note = note;
        return this;
    }

    /**
     * Each call makes a new fragment with a fresh bundle, so one builder can produce several
     * fragments.
     */
    public CreateNoteFragment build() {
        Bundle args = new Bundle();
        if (deviation != null) {
            args.putSerializable("deviation", deviation);
        }
        if (users != null) {
            // The recipient list goes under the key "username"; ArrayList is Serializable, which
            // is why putSerializable accepts it.
            args.putSerializable("username", users);
        }
        if (subject != null) {
            args.putString("subject", subject);
        }
        if (note != null) {
            args.putSerializable("note_data", note);
        }
        CreateNoteFragment fragment = new CreateNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
