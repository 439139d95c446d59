/*
 * Accumulates enum keys into one comma-separated string through chained add calls, then build
 * returns that string, or null when nothing was added.
 */
package com.zenvovio.android.sdk.utils;

import com.zenvovio.android.sdk.api.network.request.DVNTExpandArgumentEnum;

/**
 * Helper to build the expandable argument used by several calls.
 */
public class DVNTExpandableArgumentBuilder {

    public static final String EXPAND_ARG_SEPARATOR = ",";

    private StringBuilder expandableArgBuilder = new StringBuilder();

    public DVNTExpandableArgumentBuilder add(DVNTExpandArgumentEnum expandArgumentEnum, boolean include) {
        if (include) {
            // The separator goes only between keys, so including A then B gives "keyA,keyB" with
            // no leading or trailing comma.
            if (expandableArgBuilder.length() > 0) {
                this.expandableArgBuilder.append(EXPAND_ARG_SEPARATOR);
            }
            this.expandableArgBuilder.append(expandArgumentEnum.getExpandableKey());
        }
        return this;
    }

    public String build() {
        return expandableArgBuilder.length() > 0 ? expandableArgBuilder.toString() : null;
    }
}
