package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.widget.ListView;

/**
 * Plain ListView subclass built from a Context alone, adding no behavior.
 */
public class NestedCommentsView extends ListView {

    public NestedCommentsView(Context context) {
        super(context);
    }
}
