/*
 * Lists the renderer kinds; ordinals map back to constants and, through GomFactory, to their
 * shared Gom.
 */
package com.zenvovio.android.damobile.view.gom;

public enum GomType {
    DEVIATION_IMAGE_STATIC,
    DEVIATION_IMAGE_ANIMATED,
    DEVIATION_JOURNAL,
    DEVIATION_LITERATURE,
    DEVIATION_PLACEHOLDER,
    DEVIATION_UNKNOWN,
    COMMENT_REGULAR,
    COMMENT_HIDDEN,
    DEVIATION_PREVIEW;

    /**
     * Throws for an ordinal outside the constant range.
     */
    public static GomType fromOrdinal(int ordinal) {
        return GomType.values()[ordinal];
    }

    public static Gom getGomForOrdinal(int ordinal) {
        return GomFactory.getGom(fromOrdinal(ordinal));
    }
}
