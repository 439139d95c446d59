/*
 * Backs a view pager with a list of DAMainPage objects, and the view each page creates is the
 * pager's key object. instantiateItem asks the page for a view, detaches it from any earlier
 * parent and adds it to the container. destroyItem removes it and calls the page's destroy. Count,
 * titles, icons and descriptions all come from the page at the same position.
 */
package com.zenvovio.android.damobile.util.mainpager;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.view.viewpageindicator.DAPagerAdapter;

import java.util.List;

public abstract class DAMainPagerAdapter<PAGE_TYPE extends DAMainPage> extends DAPagerAdapter {

    protected List<PAGE_TYPE> pages;

    public DAMainPagerAdapter(List<PAGE_TYPE> pages) {
        this.pages = pages;
    }

    public List<PAGE_TYPE> getPages() {
        return pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page may return a view it built earlier, which can still be attached elsewhere.
        View view = pages.get(position).createView(container);

        if (view.getParent() != null) {
            Log.e("DAMainPagerAdapter", "main page view already has a parent");
            ((ViewGroup) view.getParent()).removeView(view);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removal happens before destroy, so the page releases its state after its view is off
        // screen.
        pages.get(position).destroy();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself, so identity comparison is enough.
        return view == o;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public int getIconResId(int position) {
        return pages.get(position).getIconResId();
    }

    @Override
    public CharSequence getTabDescription(int position) {
        return pages.get(position).getDescription();
    }

}
