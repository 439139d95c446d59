/*
 * Inflates the comments-disabled layout resource and adds it as the only child of a bare
 * FrameLayout. The container is used only for layout parameters, because the layout is not
 * attached to it.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.R;

public class CommentsDisabledLayout extends FrameLayout {

    public CommentsDisabledLayout(Context context, ViewGroup container) {
        super(context);
        View commentsDisabledLayout = LayoutInflater.from(context).inflate(R.layout.layout_comments_disabled, container, false);

        this.addView(commentsDisabledLayout);
    }
}
