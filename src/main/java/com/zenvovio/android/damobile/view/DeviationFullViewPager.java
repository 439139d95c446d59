/*
 * Full-screen ViewPager over a stream of deviations, whose adapter may put placeholder pages
 * before and after the content. Page positions and stream positions differ by one when a leading
 * placeholder exists. The setCurrentItem overrides take stream positions and add the offset, and
 * the page listener maps back with toStreamPosition. Selecting a content page records the
 * deviation ID, refreshes ads and reports it to the listener. Selecting a placeholder records a
 * pending navigation that onDataChanged completes once the stream changes. As the stream's
 * Notifiable, the pager also clears the loading state or shows an error toast.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.DeviationFullViewPagerAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.DeviationAdController;
import com.zenvovio.android.damobile.util.ZoomOutPageTransformer;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.datoolkit.logger.DVNTLog;

public class DeviationFullViewPager extends BoundsListeningViewPager implements Stream.Notifiable {

	DeviationFullViewPager$DeviationFullViewPagerListener listener;
	/**
	 * ID of the last content deviation selected. onDataChanged uses it to find that deviation's
	 * new index after the stream changes.
	 */
	String currentDeviationId;
    /**
     * True from the selection of a placeholder page until a data change resolves it.
     */
    boolean pendingNavigation = false;
    /**
     * Raw pager position of the selected placeholder, or -1 when nothing is pending. 0 means the
     * leading placeholder.
     */
    int pendingIndex = -1;

    // manage ad refreshing
    private DeviationAdController adController;
    /**
     * Optional. When set, it sees every touch before the pager handles it.
     */
    private GestureDetector gestureDetector;

    public DeviationFullViewPager(Context context) {
		super(context);
		setupPager();
	}

	public DeviationFullViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPager();
	}

	private void setupPager() {
        setPageTransformer(true, new ZoomOutPageTransformer());
		// Two pages are kept alive on each side of the current one, so neighbours are ready when
		// swiped to.
		setOffscreenPageLimit(2);
		setThreshold(getResources().getInteger(R.integer.threshold_deviation_fullview));

        // Page-selection handling lives in PageSelectionListener, bound to this pager.
        addOnPageChangeListener(new PageSelectionListener(this));
	}

	/**
	 * Refresh the advertisement for the viewed deviation and its neighbours.
	 */
	public void refreshAds(int pos, DVNTDeviation viewed) {
        DeviationFullViewPagerAdapter adapter = getAdapter();
		if (adController != null && adapter != null) {
            // Neighbours are null at the ends. With 5 items, pos 0 gives no previous, and pos 4
            // gives no next since 4 + 1 is not below 5. Without a controller or an adapter nothing
            // happens, and setAdsAllowed(true) is reached only after onDeviationViewed.
            DVNTDeviation previous = pos > 0 ? adapter.getDeviation(pos-1) : null;
            DVNTDeviation next = pos + 1 < adapter.getStream().size() ? adapter.getDeviation(pos + 1) : null;

            adController.onDeviationViewed(viewed, previous, next);

            // ads are now allowed
            adController.setAdsAllowed(true);
		}
	}

	public void setFullViewPagerListener(DeviationFullViewPager$DeviationFullViewPagerListener listener) {
		this.listener = listener;
	}

    public void setAdController(DeviationAdController adController) {
        this.adController = adController;
    }

    /**
     * Requires a controller to be set, since release is called on it directly. Afterwards
     * refreshAds skips ad work until setAdController is called again.
     */
    public void releaseAdController() {
        adController.release();
        adController = null;
    }

    /**
     * Reloads the backing adapter, preserving the stream the old adapter used.
     * */
    public void reloadAdapter() {
        // The current page is turned back into a stream position so the setCurrentItem override
        // can add the offset again. With a leading placeholder, page 3 becomes 2, and returns to
        // page 3 if the new adapter also has one.
        int pagePosition = getAdapter().hasLeadingPlaceholder() ? getCurrentItem() - 1 : getCurrentItem();
        Stream stream = getAdapter().getStream();

        // The new adapter is built over the same stream object, so its items come from that
        // stream.
        this.setAdapter(new DeviationFullViewPagerAdapter(stream));
        getAdapter().notifyDataSetChanged();

        setCurrentItem(pagePosition);
    }

    /**
     * Callers pass stream positions. One is added when the adapter has a leading placeholder, so
     * stream item 0 lands on page 1. An adapter must already be set.
     */
    @Override
    public void setCurrentItem(int newInitialPos) {
        super.setCurrentItem(getAdapter().hasLeadingPlaceholder() ? newInitialPos + 1 : newInitialPos);
    }

    @Override
    public void setCurrentItem(int newInitialPos, boolean scrollSmoothly) {
        super.setCurrentItem(getAdapter().hasLeadingPlaceholder() ? newInitialPos + 1 : newInitialPos ,
                scrollSmoothly);
    }

    /**
     * Narrows the return type. An adapter of any other type would throw ClassCastException here.
     */
    @Override
	public DeviationFullViewPagerAdapter getAdapter() {
		return (DeviationFullViewPagerAdapter) super.getAdapter();
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

    /**
     * The gesture detector gets each event before the pager handles it. An
     * IllegalArgumentException from the ViewPager's touch handling is printed and the event is
     * reported as not handled. The same guard wraps the two methods below.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean handled = false;
        try {
            if(gestureDetector != null) {
                gestureDetector.onTouchEvent(ev);
            }
            handled = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ignore
            e.printStackTrace();
        }
        return handled;
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean handled = false;
		try {
			handled = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
            // ignore
            e.printStackTrace();
		}
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		try {
			handled = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
            // ignore
            e.printStackTrace();
		}
		return handled;
	}

    /**
     * Invoked when the stream's items change; keeps the pager on the current deviation
     * or completes a pending navigation.
     */
    @Override
	public void onDataChanged() {
        // update the stream items
        getAdapter().updateItems();

        // Without a pending navigation, the pager moves without animation to wherever the last
        // selected deviation now sits, which keeps the view on it when items are inserted before
        // it. If that ID is gone, the page is left as is.
        if (!pendingNavigation) {
            int index = getAdapter().indexOfDeviation(currentDeviationId);
            if (index != -1) {
                getAdapter().selectPosition(index);
                setCurrentItem(index, false);
            }
        } else {
            // A pending index of 0 is the leading placeholder, so the target is the item just
            // before the current deviation. If that deviation is now at 5, the target is 4. Any
            // other pending index is a pager page, so it loses one when a leading placeholder exists.
            int pos = (pendingIndex == 0) ? getAdapter().indexOfDeviation(currentDeviationId) - 1
                    : (getAdapter().hasLeadingPlaceholder() ? pendingIndex - 1 : pendingIndex);
            // A pending index of 0 with the current deviation at index 0 gives -1, and nothing
            // happens. The pending state is cleared only once a deviation exists at pos and a
            // listener is set; otherwise it waits for the next data change.
            if (pos != -1) {
                DVNTDeviation deviation = getAdapter().getDeviation(pos);
                if (deviation != null && listener != null) {
                    getAdapter().selectPosition(pos);
                    // pos is a stream position, and the override adds the placeholder offset back.
                    setCurrentItem(pos);
                    listener.onDeviationSelected(pos, deviation);

                    // the pending navigation is done
                    pendingIndex = -1;
                    pendingNavigation = false;
                }
            }
        }
    }

    @Override
    public void onEmpty() {
        // An emptied stream updates the items without repositioning the pager.
        getAdapter().updateItems();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
        setLoading(false);
    }

    @Override
    public void onError(StreamLoader.ErrorType errorType, String errorExtraInfo) {
        DVNTLog.debug(errorExtraInfo);
        // When the context is dead the error is only logged. Otherwise a short toast is shown and
        // the loading state is cleared, as in onLoadEnd.
        if (!DVNTContextUtils.isContextDead(getContext())) {
            Toast.makeText(getContext(), getContext().getString(R.string.stream_failure_error), Toast.LENGTH_SHORT).show();
            setLoading(false);
        }
    }

	@Override
	public boolean loadPrevious() {
		// Without a leading placeholder, false is returned and no load starts. Otherwise the
		// adapter loads with this pager as the callback for onDataChanged and the other stream
		// events.
		if (!getAdapter().hasLeadingPlaceholder()) return false;
		getAdapter().loadStream(getContext(), this, true); // load backwards
		return true;
	}

	@Override
	public boolean loadNext() {
		// Same rule at the far end: loading forward needs a trailing placeholder.
		if (!getAdapter().hasTrailingPlaceholder()) return false;
		getAdapter().loadStream(getContext(), this);
		return true;
	}

	/**
	 * Keeps the pager's selection state in step with swipes. Placeholder pages set up a pending
	 * navigation, and content pages record the deviation and notify the listener.
	 */
	static class PageSelectionListener implements ViewPager.OnPageChangeListener {
	    final DeviationFullViewPager pager;

	    PageSelectionListener(DeviationFullViewPager pager)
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
	                // Landing on content cancels any pending navigation, so a later data change
	                // only re-centres on the new deviation.
	                this.pager.pendingNavigation = false;
	                this.pager.pendingIndex = -1;
	                // the adapter may contain placeholders, so map to the stream position
	                int i = adapter.toStreamPosition(pos);
	                if (i != -1)
	                {
	                    adapter.selectPosition(i);
	                    DVNTDeviation deviation = adapter.getDeviation(i);
	                    if (deviation != null)
	                    {
	                        // The ID is stored before the load threshold is checked, so a data
	                        // change after a load started there repositions onto this deviation.
	                        this.pager.currentDeviationId = deviation.getId();
	                        // refreshAds gets the stream position i, which matches the adapter's
	                        // getDeviation indexing.
	                        this.pager.refreshAds(i, deviation);
	                        this.pager.checkLoadThreshold();
	                        // A UX event for the deviation section is tracked on every content
	                        // page selection.
	                        MobileLava.getInstance().track(new UxTopicEventCreator().withSection("deviation").build());
	                        if (this.pager.listener != null)
	                            this.pager.listener.onDeviationSelected(i, deviation);
	                    }
	                }
	            }
	        }
	    }

	    @Override
	    public void onPageScrollStateChanged(int state) {}
	}
}
