/*
 * Builds a discovery page that shows deviations in a torpedo grid with endless scrolling and
 * pull-to-refresh. The loader class passed to a constructor picks which browse loader buildLoader
 * creates, and getView gets that loader's stream from StreamCacher. getView then wires one
 * DeviationTorpedoAdapter to the stream and the grid. Load-more and refresh both read from that
 * same stream back into the adapter, so the grid, adapter and stream share one data source for the
 * life of the view.
 */
package com.zenvovio.android.damobile.util.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.DeviationTorpedoAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIBrowseHotLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowseNewestLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowsePopularLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowseUndiscoveredLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.view.EndlessScrollListener;
import com.zenvovio.android.damobile.view.RefreshListener;
import com.zenvovio.android.damobile.view.TorpedoGrid;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

public class DiscoveryTorpedoPage extends DiscoveryPage {

    /**
     * Only the popular loader reads this; the constructors without a timeRange argument leave it
     * null.
     */
    protected String timeRange;
    /**
     * Compared by identity in buildLoader, so only the exact loader classes listed there are
     * matched.
     */
    protected Class loaderClass;

    /**
     * Handed to the adapter on each getView call, so a setter call only affects views built
     * afterwards.
     */
    private String explanationText;
    private String explanationPreferenceKey;
    private String sortOrder;
    private EventKeys$Category category;

    /**
     * The four constructors differ only in whether isDefault and timeRange are given; the others
     * fall back to the superclass default and null.
     */
    public DiscoveryTorpedoPage(Activity context, String id, String title, String screenName, Class loaderClass, String timeRange) {
        super(context, id, title, screenName);
        this.loaderClass = loaderClass;
        this.timeRange = timeRange;
    }

    public DiscoveryTorpedoPage(Activity context, String id, String title, String screenName, boolean isDefault, Class loaderClass, String timeRange) {
        super(context, id, title, screenName, isDefault);
        this.loaderClass = loaderClass;
        this.timeRange = timeRange;
    }

    public DiscoveryTorpedoPage(Activity context, String id, String title, String screenName, Class loaderClass) {
        super(context, id, title, screenName);
        this.loaderClass = loaderClass;
    }

    public DiscoveryTorpedoPage(Activity context, String id, String title, String screenName, boolean isDefault, Class loaderClass) {
        super(context, id, title, screenName, isDefault);
        this.loaderClass = loaderClass;
    }

    public void setExplanationText(String explanationText) {
        this.explanationText = explanationText;
    }

    public void setExplanationPreferenceKey(String key) {
        this.explanationPreferenceKey = key;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public EventKeys$Category getCategory() {
        return category;
    }

    public void setCategory(EventKeys$Category category) {
        this.category = category;
    }

    @Override
    public View getView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the caller is expected to add the returned grid to
        // its parent.
        TorpedoGrid gridView = (TorpedoGrid) inflater.inflate(R.layout.fullview_torpedo, parent, false);

        gridView.setRefreshScrollUnderSize(scrollUnderSize);

        // The loader is rebuilt on every call, and StreamCacher supplies the stream for it.
        final Stream<DVNTDeviationInfo> deviationStream = StreamCacher.get(buildLoader());
        Resources resources = getContext().getResources();
        final DeviationTorpedoAdapter browseAdapter = new DeviationTorpedoAdapter(getContext(), deviationStream, gridView, scrollUnderSize);
        browseAdapter.setExplanationText(explanationText);
        browseAdapter.setExplanationPreferenceKey(explanationPreferenceKey);

        // The same resource threshold is used by the full-width list layout, so both screens start
        // loading more at the same distance from the end.
        int browseLoadMoreThreshold = resources.getInteger(R.integer.torpedo_loadmore_threshold);

        gridView.setAdapter(browseAdapter);
        gridView.setEndlessScrollOptions(browseLoadMoreThreshold, new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // A plain read appends the next batch through the adapter, which is the stream's
                // notification target.
                deviationStream.read(getContext(), browseAdapter);
            }
        });
        gridView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // The extra true argument is the only difference from the load-more read above and
                // marks this read as a refresh.
                deviationStream.read(getContext(), browseAdapter, true);
            }
        });

        // A saved index of zero sends the grid back to the top; any other value leaves the grid's
        // position alone.
        if (deviationStream.getSavedIndex() == 0) {
            gridView.backToTop();
        }

        return gridView;
    }

    public StreamLoader buildLoader() {
        // Newest and popular get the filter category and query, popular also gets timeRange, while
        // undiscovered and hot get only the category; any other class yields null.
        return (loaderClass == APIBrowseNewestLoader.class)
          ? new APIBrowseNewestLoader(getFilterCategory(), getFilterQuery(), null)
          : (loaderClass == APIBrowsePopularLoader.class)
            ? new APIBrowsePopularLoader(getFilterCategory(), getFilterQuery(), timeRange, null)
            : (loaderClass == APIBrowseUndiscoveredLoader.class)
              ? new APIBrowseUndiscoveredLoader(getFilterCategory())
              : (loaderClass == APIBrowseHotLoader.class)
                ? new APIBrowseHotLoader(getFilterCategory())
                : null;
    }

    @Override
    public void destroy() {

    }
}
