/*
 * Hands out two cache directories under the app's internal files directory, creating each on first
 * request and keeping its File in a static field. clearCaches deletes the direct children of both
 * directories but keeps the directories themselves.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;

import java.io.File;

public class CacheDirs {
    private static File imageCacheDir, resolvedCacheDir;

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory, so nothing is deleted
        // then.
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

    public static File getImageCacheDir(Context context) {
        if (imageCacheDir == null)
            (imageCacheDir = new File(context.getFilesDir(), "image_cache")).mkdirs();
        return imageCacheDir;
    }

    public static File getResolvedCacheDir(Context context) {
        if (resolvedCacheDir == null)
            (resolvedCacheDir = new File(context.getFilesDir(), "resolved_content_cache")).mkdirs();
        return resolvedCacheDir;
    }

    public static void clearCaches(Context context) {
        deleteFiles(getImageCacheDir(context));
        deleteFiles(getResolvedCacheDir(context));
    }
}
