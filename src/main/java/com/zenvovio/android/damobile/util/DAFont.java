/*
 * Maps each bundled font to its path under the assets folder and loads it through Calligraphy's
 * TypefaceUtils from the app's AssetManager.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.graphics.Typeface;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public enum DAFont {
    DA_SYMBOLS("icons/deviantART-symbols-mobile.ttf"),
    DA_BRAND_ICONS("icons/DA-brandicons.ttf"),
    CALIBRE_REGULAR("fonts/Calibre-Regular.otf"),
    CALIBRE_BOLD("fonts/Calibre-Bold.otf"),
    CALIBRE_SEMIBOLD("fonts/Calibre-Semibold.otf");

    private String path;
    DAFont(String path) {
        this.path = path;
    }

    public Typeface getTypeface(Context context) {
        return TypefaceUtils.load(context.getAssets(), this.path);
    }
}
