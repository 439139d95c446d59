package com.zenvovio.android.damobile.view;

import android.view.View;

final class LongPressItem$2 implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long click, so no default handling follows.
        return true;
    }
}
