/*
 * Abstract base for a main screen page that holds its id, title, default flag and owning Activity,
 * leaving view creation and teardown to subclasses.
 */
package com.zenvovio.android.damobile.util.discovery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class MainPage {

    protected String id;
    protected String title;
    protected boolean isDefault = false;
    protected Activity context;

    /**
     * The public constructor always sets isDefault to false; only subclasses can mark a page as
     * the default, through the protected one.
     */
    public MainPage(String id, String title, Activity ctx) {
        this.id = id;
        this.title = title;
        this.isDefault = false;
        this.context = ctx;
    }

    protected MainPage(String id, String title, Activity ctx, boolean isDefault) {
        this.context = ctx;
        this.id = id;
        this.title = title;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Activity getContext() {
        return context;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public abstract View getView(ViewGroup parent);

    public abstract void destroy();

}
