/*
 * Base for folder loaders that lets a caller attach a FolderTitleListener for subclasses to use.
 */
package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.util.FolderTitleListener;

public abstract class FolderStreamLoader<T> extends StreamLoader<T> {
    /**
     * Marked transient, so Java serialization skips it.
     */
    protected transient FolderTitleListener titleListener;

    public void setTitleListener(FolderTitleListener titleListener) {
        this.titleListener = titleListener;
    }
}
