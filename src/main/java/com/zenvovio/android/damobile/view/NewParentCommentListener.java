/*
 * Callback receiving a comment offered as a possible new parent.
 */
package com.zenvovio.android.damobile.view;

import com.zenvovio.android.sdk.api.model.DVNTComment;

public interface NewParentCommentListener {
    void onParentCommentSelected(DVNTComment possibleNewParent);
}
