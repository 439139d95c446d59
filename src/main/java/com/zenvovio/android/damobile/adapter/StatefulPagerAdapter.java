package com.zenvovio.android.damobile.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

/**
 * Pager adapter whose pages are views that keep their state (a list's scroll position, say) while
 * the pager destroys and rebuilds them: a page's state is taken when it is destroyed and given back,
 * by its tag, when a page with that tag is made again, and it is saved with the pager's state.
 */
public abstract class StatefulPagerAdapter extends PagerAdapter {

    /**
     * A page view that can hand out and take back its own state; its tag names the page.
     */
    public interface PageView {
        Parcelable getPageState();

        void restorePageState(Parcelable state);

        String getPageTag();
    }

    private final HashMap<String, Parcelable> pageStates = new HashMap<>();

    /**
     * Makes the page view for a position; it must be a View.
     */
    protected abstract PageView createPageView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageView page = createPageView(container, position);
        Parcelable state = pageStates.get(page.getPageTag());
        if (state != null) {
            page.restorePageState(state);
        }
        container.addView((View) page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageView page = (PageView) object;
        Parcelable state = page.getPageState();
        if (state != null) {
            pageStates.put(page.getPageTag(), state);
        }
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        for (String tag : pageStates.keySet()) {
            bundle.putParcelable(tag, pageStates.get(tag));
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            pageStates.clear();
            for (String tag : bundle.keySet()) {
                pageStates.put(tag, bundle.getParcelable(tag));
            }
        }
    }
}
