/*
 * The sex values, each with a display label, a one-letter code and a string resource id for an
 * icon, with lookup by code.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.R;

public enum SexType {

    MALE("Male", "m", R.string.male_icon),
    FEMALE("Female", "f", R.string.female_icon),
    /**
     * OTHER carries -1 in place of an icon resource id.
     */
    OTHER("Other", "o", -1);

    private String code;
    private String label;
    private int iconRes;

    SexType(String label, String code, int iconRes) {
        this.label = label;
        this.code = code;
        this.iconRes = iconRes;
    }

    /**
     * Matching ignores case, so "M" and "m" both give MALE; a null or unmatched code gives null.
     */
    public static SexType fromCode(String code) {
        if (code != null) {
            for (SexType sexType : SexType.values()) {
                if (code.equalsIgnoreCase(sexType.code)) {
                    return sexType;
                }
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}
