/*
 * A serializable pairing of an SDK user with a validation status and a flag marking whether it
 * came from a search. Name and icon URL are read through the wrapped user. setStatus returns the
 * same object so that calls can be chained.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.sdk.api.model.DVNTUser;

import java.io.Serializable;

public class Recipient implements Serializable {

    private DVNTUser user;
    private RecipientStatus status;
    /**
     * Fixed at construction; the two-argument constructor sets it to false.
     */
    private boolean fromSearch;

    public Recipient(DVNTUser user, RecipientStatus status) {
        this(user, status, false);
    }

    public Recipient(DVNTUser user, RecipientStatus status, boolean fromSearch) {
        this.user = user;
        this.status = status;
        this.fromSearch = fromSearch;
    }

    public DVNTUser getUser() {
        return user;
    }

    public RecipientStatus getStatus() {
        return status;
    }

    public Recipient setStatus(RecipientStatus status) {
        this.status = status;
        return this;
    }

    public String getName() {
        return user.getUserName();
    }

    public String getIconUrl() {
        return user.getUserIconURL();
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    /**
     * Status values carried by a Recipient; search results built in SearchUtils use VALID.
     */
    public enum RecipientStatus {
        VALID, UNKNOWN, INVALID
    }
}
