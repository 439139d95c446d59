/*
 * A ModuleEwok that reports itself as not displayable and returns null instead of a view.
 */
package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class NullModuleEwok implements ModuleEwok {

    @Override
    public View getModuleView(Activity context, ViewGroup parent, int position) {
        return null;
    }

    @Override
    public boolean isDisplayable() {
        return false;
    }
}
