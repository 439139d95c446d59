package com.zenvovio.android.damobile.util.deeplink;

import android.content.Context;
import android.net.Uri;

import com.zenvovio.android.damobile.R;
import android.util.Log;

public class DeepLinkUtils {
    public static Uri getStashUri(Context context, Long _stash) {
        String uri = buildUriString(context, DeepLinkController$Route.STASH, _stash.toString());

        return Uri.parse(uri);
    }

    /**
     * Each option becomes one path segment: STASH with "42" gives "<scheme>://stash/42", and no
     * options give no trailing slash. Options are appended unencoded, so a "/" inside one splits
     * it into extra segments.
     */
    public static String buildUriString(Context context, DeepLinkController$Route route, String... options) {

        StringBuilder builder = new StringBuilder(context.getString(R.string.scheme_deep_link));
        builder.append("://").append(route.getPath());

        for (String opt : options) {
            builder.append("/").append(opt);
        }

        String uriString = builder.toString();

        Log.d("DeepLinkUtils", "DPL - uriString : " + uriString);

        return uriString;
    }

    /**
     * Result is "com.zenvovio.android.damobile/" followed by the deep-link scheme string.
     */
    public static String getAppUriPrefix(Context context) {
        return "com.zenvovio.android.damobile/"
                + context.getString(R.string.scheme_deep_link);
    }
}
