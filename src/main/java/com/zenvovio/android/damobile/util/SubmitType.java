/*
 * Lists the submission kinds, each with a string key that getByName looks up and an integer
 * position whose order differs from declaration order.
 */
package com.zenvovio.android.damobile.util;

public enum SubmitType {
    PHOTO("deviation", 1),
    JOURNAL("journal", 2),
    STATUS("status", 0),
    LITERATURE("literature", 3),;

    private int position;
    private String key;


    SubmitType(String key, int position) {
        this.key = key;
        this.position = position;
    }


    /**
     * Compares against the key, not the constant name: "deviation" gives PHOTO, while "PHOTO", an
     * unknown string or null gives null.
     */
    public static SubmitType getByName(String name) {
        for (SubmitType s : SubmitType.values()) {
            if (s.key.equals(name)) {
                return s;
            }
        }

        return null;
    }


    public int getPosition() {
        return position;
    }
}
