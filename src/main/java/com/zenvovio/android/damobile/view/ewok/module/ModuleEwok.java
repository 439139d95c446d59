package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A curated module entry. getModuleView may return null, and isDisplayable must be true whenever
 * it returns a view.
 */
public interface ModuleEwok {

    /**
     * Sometimes we don't want to display modules, eg. when they are not supported by the
     * current app version. Make sure to return true here if an Ewok returns a view.
     *
     * @return Whether a view should be present
     */
    public boolean isDisplayable();

    /**
     * Gets the entire view for this module
     *
     * @param context The context
     * @param parent The parent ViewGroup
     * @param position Its position
     *
     * @return A View or null
     */
    public View getModuleView(Activity context, ViewGroup parent, int position);

}
