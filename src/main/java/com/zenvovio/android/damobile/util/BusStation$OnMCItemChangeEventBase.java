/*
 * Generic base for events that pair a payload of any type with a notify flag, both final and set
 * once in the constructor; subclasses fix the payload type.
 */
package com.zenvovio.android.damobile.util;

public abstract class BusStation$OnMCItemChangeEventBase<DATA_TYPE> {

    private final DATA_TYPE data;
    private final boolean notify;

    public BusStation$OnMCItemChangeEventBase(DATA_TYPE data, boolean notify) {
        this.data = data;
        this.notify = notify;
    }

    public DATA_TYPE getData() {
        return data;
    }

    public boolean isNotify() {
        return notify;
    }
}
