package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.util.TypedValue;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * Drawing helpers of the older screens: polygon paths for the slanted backgrounds and dp to px.
 */
public class Graphics {

    private Graphics() { }

    /**
     * A closed path through the points, in the order given.
     */
    public static Path createPolygonPath(Point... points) {
        Path path = new Path();
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                path.moveTo(points[i].x, points[i].y);
            } else {
                path.lineTo(points[i].x, points[i].y);
            }
        }
        path.close();
        return path;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Whether the image at the url or path is a GIF, by its extension (any query part ignored).
     */
    public static boolean isGif(String src) {
        if (src == null) {
            return false;
        }
        int query = src.indexOf('?');
        String path = query >= 0 ? src.substring(0, query) : src;
        return path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif");
    }

    /**
     * A Glide request for the image at the url, for the caller to size, decorate and put into a view.
     */
    public static DrawableTypeRequest<String> getImageRequest(Context context, String url) {
        return Glide.with(context).load(url);
    }
}
