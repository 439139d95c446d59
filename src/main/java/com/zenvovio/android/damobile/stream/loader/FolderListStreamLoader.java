/*
 * Base for loaders of folder lists that adds a helper treating a list as empty when none of its
 * folders holds any items.
 */
package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.sdk.api.model.DVNTGallection;

import java.util.List;

public abstract class FolderListStreamLoader<T extends DVNTGallection> extends StreamLoader<T> {
    /**
     * Null folders and folders with a null or zero size count as empty. For example, [null, size
     * 0] gives true, [size 0, size 3] gives false, and an empty list gives true.
     */
    protected boolean isAllEmpty(List<T> allList) {
        if (!allList.isEmpty()) {
            for (DVNTGallection folder : allList) {
                if (folder != null && folder.getSize() != null && folder.getSize() > 0) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
}
