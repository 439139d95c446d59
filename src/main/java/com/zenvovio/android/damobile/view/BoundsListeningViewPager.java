/*
 * A ViewPager that asks its subclass to load more pages when the current page comes within
 * threshold pages of either end. While the loading flag is true, no further load is requested.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

public abstract class BoundsListeningViewPager extends ViewPager {
    private int threshold = 3;
    protected boolean loading = false;

    public BoundsListeningViewPager(Context context) {
        super(context);
    }

    public BoundsListeningViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With 10 pages and a threshold of 3, pages 0 to 2 call loadPrevious and pages 6 to 9 call
     * loadNext. The return value becomes the loading flag, which stays set until setLoading(false)
     * is called.
     */
    public void checkLoadThreshold() {
        if (loading)
            return;

        if (getCurrentItem() < threshold) {
            loading = loadPrevious();
        } else if (getCurrentItem() >= getAdapter().getCount() - 1 - threshold) {
            loading = loadNext();
        }
    }

    public abstract boolean loadPrevious();

    public abstract boolean loadNext();

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
