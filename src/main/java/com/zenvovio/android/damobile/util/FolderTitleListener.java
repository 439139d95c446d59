package com.zenvovio.android.damobile.util;

/**
 * Told the title of the folder that a FolderStreamLoader pages through.
 */
public interface FolderTitleListener {
    void onTitleChanged(String title);
}
