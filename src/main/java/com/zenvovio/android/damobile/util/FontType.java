/*
 * Maps each app font to its font resource and loads it as a Typeface on request.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.zenvovio.android.damobile.kt_utils.ExtensionsKt;

public enum FontType {
    // single font - weight is part of font-family instead of font-weight
    DA_SYMBOLS(com.zenvovio.android.damobile.R.font.symbols_mobile),
    DA_BRAND_ICONS(com.zenvovio.android.damobile.R.font.brandicons),

    CALIBRE_REGULAR(com.zenvovio.android.damobile.R.font.calibre_regular),
    CALIBRE_BOLD(com.zenvovio.android.damobile.R.font.calibre_bold),
    CALIBRE_SEMIBOLD(com.zenvovio.android.damobile.R.font.calibre_semibold);

    private int resourceId;

    FontType(int resourceId) {
        this.resourceId = resourceId;
    }

    public Typeface getTypeface(Context context) {
        // Returns null without loading when isActivityGone reports the context's activity gone, so
        // callers must accept a null Typeface.
        if (ExtensionsKt.isActivityGone(context)) return null;
        return ResourcesCompat.getFont(context, resourceId);
    }
}
