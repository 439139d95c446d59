/*
 * Base for a main pager page, which builds its view on demand, releases it in destroy, and may
 * report a title, icon or description (null or 0 by default).
 */
package com.zenvovio.android.damobile.util.mainpager;

import android.view.View;
import android.view.ViewGroup;

public abstract class DAMainPage {

    public abstract View createView(ViewGroup parent);

    public CharSequence getTitle() {
        return null;
    }

    public int getIconResId() {
        return 0;
    }

    public CharSequence getDescription() {
        return null;
    }

    public abstract void destroy();
}
