/*
 * Reads screen metrics through the application context's resources and converts between dp and
 * pixels. Each call reads the current metrics; the GL texture limit is the only value cached, and
 * it is read once when the class loads. The status bar height is measured from an activity's
 * window instead.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES10;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvovio.android.damobile.DAMobileApplication;

public class DisplayUtils {

    /**
     * Largest texture edge reported by OpenGL ES, but never below 2048: if the query leaves the
     * array at 0, Math.max yields 2048.
     */
    public static final  int      MAX_TEXTURE_SIZE;

    static {
        int[] maxTextures = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextures, 0);
        MAX_TEXTURE_SIZE = Math.max(maxTextures[0], 2048);
    }

    public static float getDensity() {
        return getDisplayMetrics2().density;
    }

    public static int getOrientation() {
        return DAMobileApplication.appContext.getResources().getConfiguration().orientation;
    }

    public static int dpToPx(final int dp) {
        // Example at density 2.0: 10 dp gives round(20.0) = 20 px, and pxToDp(20) gives
        // round(9.75) = 10.
        return Math.round(dp * getDensity());
    }

    public static int pxToDp(final int px) {
        return Math.round((px - 0.5f) / getDensity());
    }

    public static int getScreenWidthPx() {
        return getDisplayMetrics2().widthPixels;
    }

    public static int getScreenHeightPx() {
        return getDisplayMetrics2().heightPixels;
    }

    /** The longer edge of the screen, in pixels. */
    public static int getScreenSize() {
        return Math.max(getScreenWidthPx(), getScreenHeightPx());
    }

    public static int getScreenHeightDp() {
        DisplayMetrics displayMetrics = getDisplayMetrics2();
        // Truncates rather than rounds: 1920 px at density 2.625 is 731.4, which gives 731.
        return (int) (displayMetrics.heightPixels / displayMetrics.density);
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return DAMobileApplication.appContext.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        // Any other context gives 0, as does an exception while measuring. The top edge of the
        // window's visible frame is taken as the bar height.
        if (!(context instanceof AppCompatActivity)) return 0;
        try {
            Rect         visibleArea       = new Rect();
            final Window window            = ((AppCompatActivity) context).getWindow();
            View         contentView       = window.getDecorView();
            contentView.getWindowVisibleDisplayFrame(visibleArea);
            int          barHeight         = visibleArea.top;
            return Math.max(barHeight, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
