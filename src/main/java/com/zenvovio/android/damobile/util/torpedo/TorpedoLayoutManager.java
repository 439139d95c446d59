package com.zenvovio.android.damobile.util.torpedo;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class TorpedoLayoutManager extends GridLayoutManager {
    public TorpedoLayoutManager(Context context, int spanCount, int orientation) {
        // The final false keeps the item order unreversed.
        super(context, spanCount, orientation, false);
    }
}
