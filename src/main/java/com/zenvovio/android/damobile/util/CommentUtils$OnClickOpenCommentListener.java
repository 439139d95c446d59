/*
 * Click handler that records a tracking event, wraps the stored comment in a CommentItem and opens
 * the comments screen with the stored type and source. Because it is Serializable, its comment,
 * source and type fields go through Java serialization with it.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.view.View;

import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.model.DVNTComment;

import java.io.Serializable;

public class CommentUtils$OnClickOpenCommentListener implements View.OnClickListener, Serializable {

    // This needs to be serializable
    DVNTComment comment;
    String source;
    CommentType type;

    public CommentUtils$OnClickOpenCommentListener(DVNTComment comment, String source, CommentType type) {
        this.comment = comment;
        this.source = source;
        this.type = type;
    }

    @Override
    public void onClick(final View view) {
        // The clicked view's context must be an Activity here and a HomeActivity two lines down,
        // or the casts throw ClassCastException.
        TrackerUtil.trackCategoryEvent(((Activity) view.getContext()), EventKeys$Category.MESSAGE_CENTER, "TapWriteComment");
        CommentItem item = new CommentItem(comment, false);
        NavigationUtils.openComments((HomeActivity) view.getContext(), type, source, item);
    }
}
