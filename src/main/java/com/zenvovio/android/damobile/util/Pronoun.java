/*
 * Pronoun choices, each with a display label and a one-letter code.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.R;

public enum Pronoun {

    MALE("He / Him", "m", R.string.male_icon),
    FEMALE("She / Her", "f", R.string.female_icon),
    OTHER("They / Them", "o", -1);

    private String label;
    private String code;

    Pronoun(String label, String code, int icon) {
        this.label = label;
        this.code = code;
    }

    /**
     * Matches the code ignoring case, so "F" gives FEMALE; a null or unknown code returns null.
     */
    public static Pronoun fromCode(String gender) {
        if (gender == null) { return null; }

        for (Pronoun pronoun : values()) {
            if (gender.equalsIgnoreCase(pronoun.code)) { return pronoun; }
        }
        return null;
    }

    public String getLabel() {
        return this.label;
    }
    public String getCode() { return this.code; }
}
