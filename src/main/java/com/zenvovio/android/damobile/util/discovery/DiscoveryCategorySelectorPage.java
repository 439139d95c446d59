/*
 * Reuses the category browse page as a picker: the constructors set removeMargin so the list loses
 * its top margin, and a chosen category goes to the registered OnSelectCategoryListener instead of
 * starting a search.
 */
package com.zenvovio.android.damobile.util.discovery;

import android.app.Activity;

import com.zenvovio.android.sdk.api.model.DVNTCategory;

public class DiscoveryCategorySelectorPage extends DiscoveryCategoryBrowsePage {

    protected OnSelectCategoryListener listener;

    public DiscoveryCategorySelectorPage(Activity context, String id, String title, String screenName) {
        super(context, id, title, screenName);
        this.removeMargin = true;
    }

    public DiscoveryCategorySelectorPage(Activity context, String id, String title, String screenName, boolean defaultPage) {
        super(context, id, title, screenName, defaultPage);
        this.removeMargin = true;
    }

    public void setOnSelectListener(OnSelectCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSelectCategory(DVNTCategory category) {
        // setOnSelectListener must have been called before a category is chosen; with no listener
        // this call throws NullPointerException.
        listener.onSelectCategory(category);
    }

    @Override
    protected boolean includeAllCategoryItem() {
        return true;
    }

    public interface OnSelectCategoryListener {
        public void onSelectCategory(DVNTCategory category);
    }
}
