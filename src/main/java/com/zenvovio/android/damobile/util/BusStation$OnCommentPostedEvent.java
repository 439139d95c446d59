/*
 * Wraps one Bundle given at construction and returns that same reference from getBundle.
 */
package com.zenvovio.android.damobile.util;

import android.os.Bundle;

public class BusStation$OnCommentPostedEvent {
    private Bundle bundle;

    public BusStation$OnCommentPostedEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
