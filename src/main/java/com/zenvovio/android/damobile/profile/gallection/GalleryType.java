/*
 * Supplies the string resource ids for the gallery and collection screens, so callers pick labels
 * by type instead of branching. GALLERY and COLLECTION each pass seven ids in one fixed
 * constructor order, and each id has its own getter.
 */
package com.zenvovio.android.damobile.profile.gallection;

import com.zenvovio.android.damobile.R;

public enum GalleryType {
    GALLERY(R.string.title_galleries, R.string.add_to_gallery, R.string.edit_gallery_info, R.string.remove_gallery, R.string.remove_gallery_title, R.string.remove_gallery_message, R.string.share_gallery),
    COLLECTION(R.string.title_collections, R.string.add_collection, R.string.edit_collection_info, R.string.remove_collection, R.string.remove_collection_title, R.string.remove_collection_message, R.string.share_collection);

    private final int titleRes;
    private final int addRes;
    /**
     * Only the constructor assigns this field, although it is not declared final.
     */
    private int editInfoRes;
    private final int removeRes;
    private final int removeTitleRes;
    private final int removeMessageRes;
    private final int shareRes;

    /**
     * Arguments run in the order title, add, edit-info, remove, remove-title, remove-message,
     * share. All of them are ints, so swapping two still compiles but shows the wrong label.
     */
    GalleryType(int titleRes, int addRes, int editInfoRes, int removeRes, int removeTitleRes, int removeMessageRes, int shareRes) {
        this.titleRes = titleRes;
        this.addRes = addRes;
        this.editInfoRes = editInfoRes;
        this.removeRes = removeRes;
        this.removeTitleRes = removeTitleRes;
        this.removeMessageRes = removeMessageRes;
        this.shareRes = shareRes;
    }

    public final int getEditInfoRes() {
        return this.editInfoRes;
    }

    public final int getRemoveRes() {
        return this.removeRes;
    }

    public final int getRemoveTitleRes() {
        return this.removeTitleRes;
    }

    public final int getRemoveMessageRes() {
        return this.removeMessageRes;
    }

    public final int getShareRes() {
        return this.shareRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getAddRes() {
        return this.addRes;
    }
}
