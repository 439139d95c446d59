package com.zenvovio.android.damobile.view;

import androidx.viewpager.widget.ViewPager;

import com.zenvovio.android.damobile.adapter.DeviationFullViewPagerAdapter;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

/**
 * Page-change listener for DeviationFullViewPager. It writes the pager's package-private pending
 * and current-deviation fields directly.
 */
class DeviationFullViewPager$1 implements ViewPager.OnPageChangeListener {
    final DeviationFullViewPager pager;

    DeviationFullViewPager$1(DeviationFullViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int pos)
    {
        DeviationFullViewPagerAdapter adapter = this.pager.getAdapter();
        if (adapter != null)
        {
            if (adapter.isPlaceholderPosition(pos))
            {
                this.pager.pendingNavigation = true;
                // The raw pager position is kept here. onDataChanged treats 0 as the
                // leading placeholder.
                this.pager.pendingIndex = pos;
                if (this.pager.listener != null)
                    this.pager.listener.onAdPageSelected();
            }
            else
            {
                this.pager.pendingNavigation = false;
                this.pager.pendingIndex = -1;
                // the adapter may contain placeholders, so map to the stream position
                int i = adapter.toStreamPosition(pos);
                // toStreamPosition gives -1 for pages without a stream item, and those pages are
                // ignored.
                if (i != -1)
                {
                    adapter.selectPosition(i);
                    DVNTDeviation deviation = adapter.getDeviation(i);
                    if (deviation != null)
                    {
                        // Stored before the listener runs, so a later item change can find this
                        // deviation again by id.
                        this.pager.currentDeviationId = deviation.getId();
                        this.pager.refreshAds(i, deviation);
                        this.pager.checkLoadThreshold();
                        MobileLava.getInstance().track(new UxTopicEventCreator().withSection("deviation").build());
                        if (this.pager.listener != null)
                            this.pager.listener.onDeviationSelected(i, deviation);
                    }
                }
            }
        }
    }

    /**
     * Scroll-state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {}
}
