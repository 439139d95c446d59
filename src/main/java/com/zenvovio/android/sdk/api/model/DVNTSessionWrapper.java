/*
 * Outer JSON holder whose only field, session, carries the DVNTSession payload.
 */
package com.zenvovio.android.sdk.api.model;

import java.io.Serializable;

public class DVNTSessionWrapper implements Serializable {
    DVNTSession session;

    public DVNTSession getSession() {
        return session;
    }

}
