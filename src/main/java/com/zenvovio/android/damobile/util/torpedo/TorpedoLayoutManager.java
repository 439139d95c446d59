/*
 * Grid layout manager whose constructor always fixes reverse layout to false, so callers choose
 * only span count and orientation.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;

public class TorpedoLayoutManager extends GridLayoutManager {
    public TorpedoLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }
}
