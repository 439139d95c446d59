/*
 * Builds a category list page: getView inflates a layout, fills a ThreadedStream from a
 * CategoryStreamAdapter and routes the adapter's category selection to onSelectCategory.
 * Subclasses shape the page in three ways: the includeAllCategoryItem hook sets up the adapter,
 * the onSelectCategory hook decides what a choice does, and the removeMargin flag is read in
 * getView. By default a selection runs a search on the hosting HomeActivity with the category
 * title.
 */
package com.zenvovio.android.damobile.util.discovery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.adapter.CategoryStreamAdapter;
import com.zenvovio.android.damobile.view.ThreadedStream;
import com.zenvovio.android.sdk.api.model.DVNTCategory;

public class DiscoveryCategoryBrowsePage extends DiscoveryPage {

    /**
     * When true, getView drops the list's top margin; subclasses set it in their constructors, and
     * getView reads it each time it builds the view.
     */
    protected boolean removeMargin;

    public DiscoveryCategoryBrowsePage(Activity context, String id, String title, String screenName) {
        super(context, id, title, screenName);
        removeMargin = false;
    }

    public DiscoveryCategoryBrowsePage(Activity context, String id, String title, String screenName, boolean defaultPage) {
        super(context, id, title, screenName, defaultPage);
        removeMargin = false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public View getView(ViewGroup container) {

        LayoutInflater inflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View categoryView = inflater.inflate(R.layout.discovery_categories, container, false);

        ThreadedStream catsListView = (ThreadedStream) categoryView.findViewById(R.id.category_thread);
        CategoryStreamAdapter adapter = new CategoryStreamAdapter(getContext(), "/");
        adapter.setIncludeAllCategoryItem(includeAllCategoryItem());
        adapter.loadMore();
        adapter.setCategorySelectedListener(new CategoryStreamAdapter.CategorySelectedListener() {
            @Override
            public void onSelect(DVNTCategory category) {
                DiscoveryCategoryBrowsePage.this.onSelectCategory(category);
            }
        });
        catsListView.setAdapter(adapter);
        catsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A click first shows the row's own progress bar, if the row layout has one, then
                // hands the position to the adapter; selections reach onSelectCategory only
                // through the CategorySelectedListener set above.
                CategoryStreamAdapter adapter = (CategoryStreamAdapter)adapterView.getAdapter();

                ProgressBar p = (ProgressBar)view.findViewById(R.id.category_loading);
                if (p != null) p.setVisibility(View.VISIBLE);

                adapter.onItemClick(position);
            }
        });

        if (removeMargin) {
            // Keeps the left, right and bottom margins and zeroes only the top; the cast assumes
            // the list sits in a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) catsListView.getLayoutParams();
            lp.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin);
            catsListView.setLayoutParams(lp);
        }

        return categoryView;
    }

    protected boolean includeAllCategoryItem() {
        return true;
    }

    /**
     * Default action: getContext() must be a HomeActivity or the cast throws ClassCastException,
     * and the search text is the category title.
     */
    protected void onSelectCategory(DVNTCategory category) {
        ((HomeActivity)getContext()).search(category.getTitle());
    }
}
