package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ewok that supplies a body view to be laid out beside its own title view.
 */
public interface ModulableEwok {

    /**
     * Gets the main content view. This is displayed next to a separate title view.
     *
     * @param context The context
     * @param parent The parent View
     *
     * @return The View
     */
    public View getModuleBodyView(Activity context, ViewGroup parent);

}
