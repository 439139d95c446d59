/*
 * Marker event with no fields and an empty public constructor.
 */
package com.zenvovio.android.damobile.util;

public class BusStation$OnGetUserInfoEvent {

    public BusStation$OnGetUserInfoEvent() {

    }
}
