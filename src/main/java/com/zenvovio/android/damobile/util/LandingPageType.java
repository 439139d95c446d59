package com.zenvovio.android.damobile.util;

import android.content.Context;

import com.zenvovio.android.damobile.R;

/**
 * The browse page the app opens on, as the user picks it in the settings. The ordinal is what gets
 * saved, so the order of the constants is the order of the browse pages and must stay fixed.
 */
public enum LandingPageType {
    UNDISCOVERED(R.string.discovery_undiscovered),
    WHATS_HOT(R.string.discovery_whats_hot),
    DAILY_DEVIATIONS(R.string.discovery_daily_deviations),
    CURATED_TAGS(R.string.discovery_curated_tags),
    BROWSE_CATEGORIES(R.string.discovery_browse_categories);

    /** The page used when nothing valid is saved. */
    public static final LandingPageType DEFAULT = WHATS_HOT;

    private final int labelResId;

    LandingPageType(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public static CharSequence[] getLabels(Context context) {
        LandingPageType[] types = values();
        CharSequence[] labels = new CharSequence[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = context.getString(types[i].labelResId);
        }
        return labels;
    }

    /**
     * The page whose label (in the current locale) is the given text, or null.
     */
    public static LandingPageType fromLabel(Context context, String label) {
        for (LandingPageType type : values()) {
            if (context.getString(type.labelResId).equals(label)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The page with the given saved ordinal; an ordinal out of range gives the default page.
     */
    public static LandingPageType fromOrdinal(int ordinal) {
        LandingPageType[] types = values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : DEFAULT;
    }
}
