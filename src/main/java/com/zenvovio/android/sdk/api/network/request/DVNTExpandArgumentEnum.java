package com.zenvovio.android.sdk.api.network.request;

/**
 * Enum values usable as 'expand' arguments.
 */
public interface DVNTExpandArgumentEnum {

    /**
     * Returns the string sent as the value of an 'expand' argument.
     */
    public abstract String getExpandableKey();
}
