package com.zenvovio.android.damobile.util;

public class NullSafe {
    /**
     * The cool version of o1 == null ? o2 == null : o1.equals(o2)
     */
    public static boolean isEquals(Object o1, Object o2) {
        // True when both are null; otherwise the result comes from o1's equals.
        return o1 == null ? o2 == null : o1.equals(o2);
    }
}
