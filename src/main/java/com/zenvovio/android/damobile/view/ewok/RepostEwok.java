/*
 * Builds the view used to display a reposted item.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.view.View;

public interface RepostEwok {
    public View createRepostView(final Activity activity);
}
