package com.zenvovio.android.damobile.fragment;

import android.view.View;

/**
 * Forgets the notification comment id once the focused comment is cleared.
 */
class StatusFullViewFragment$1 implements View.OnClickListener {
    final StatusFullViewFragment this$0;

    StatusFullViewFragment$1(StatusFullViewFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.notificationCommentId = null;
    }
}
