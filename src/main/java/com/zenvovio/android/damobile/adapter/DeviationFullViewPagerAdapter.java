package com.zenvovio.android.damobile.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.util.ArrayList;

/**
 * Pager adapter over a deviation stream, one full view per deviation. While the stream has more
 * deviations before or after the loaded ones, a placeholder page stands first or last; the pager
 * loads that way when it reaches one. Stream positions and pager positions differ by the leading
 * placeholder.
 */
public class DeviationFullViewPagerAdapter extends PagerAdapter {

    private final Stream<DVNTDeviation> stream;
    /**
     * The deviations shown, copied from the stream by updateItems so that the pages change only
     * when the pager is told.
     */
    private final ArrayList<DVNTDeviation> items = new ArrayList<>();
    private boolean leadingPlaceholder;
    private boolean trailingPlaceholder;

    public DeviationFullViewPagerAdapter(Stream<DVNTDeviation> stream) {
        this.stream = stream;
        updateItems();
    }

    public Stream<DVNTDeviation> getStream() {
        return stream;
    }

    /**
     * Takes the stream's current deviations and placeholders and redraws the pages.
     */
    public void updateItems() {
        items.clear();
        if (stream != null) {
            items.addAll(stream.getItems());
            leadingPlaceholder = stream.hasLess() && !stream.isClosed();
            trailingPlaceholder = stream.hasMore() && !stream.isClosed();
        } else {
            leadingPlaceholder = false;
            trailingPlaceholder = false;
        }
        notifyDataSetChanged();
    }

    /**
     * The deviation at a stream position, or null outside the loaded ones.
     */
    public DVNTDeviation getDeviation(int streamPosition) {
        if (streamPosition < 0 || streamPosition >= items.size()) {
            return null;
        }
        return items.get(streamPosition);
    }

    /**
     * The stream position of the deviation with this id, or -1.
     */
    public int indexOfDeviation(String deviationId) {
        if (deviationId == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (deviationId.equals(items.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the shown stream position in the stream, so a screen opened on it again starts there.
     */
    public void selectPosition(int streamPosition) {
        if (stream != null) {
            stream.setSavedIndex(streamPosition);
        }
    }

    public boolean hasLeadingPlaceholder() {
        return leadingPlaceholder;
    }

    public boolean hasTrailingPlaceholder() {
        return trailingPlaceholder;
    }

    public boolean isPlaceholderPosition(int pagerPosition) {
        return (leadingPlaceholder && pagerPosition == 0)
                || (trailingPlaceholder && pagerPosition == getCount() - 1);
    }

    /**
     * The stream position of a pager position, or -1 for a placeholder.
     */
    public int toStreamPosition(int pagerPosition) {
        if (isPlaceholderPosition(pagerPosition)) {
            return -1;
        }
        int streamPosition = leadingPlaceholder ? pagerPosition - 1 : pagerPosition;
        return streamPosition < items.size() ? streamPosition : -1;
    }

    /**
     * Reads the next page of the stream.
     */
    public void loadStream(Context context, Stream.Notifiable notifiable) {
        loadStream(context, notifiable, false);
    }

    /**
     * Reads the next page of the stream, or the page before the loaded ones when backwards.
     */
    public void loadStream(Context context, Stream.Notifiable notifiable, boolean backwards) {
        if (stream != null) {
            stream.read(context, notifiable, false, backwards);
        }
    }

    @Override
    public int getCount() {
        return items.size() + (leadingPlaceholder ? 1 : 0) + (trailingPlaceholder ? 1 : 0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        int streamPosition = toStreamPosition(position);
        if (streamPosition == -1) {
            page = createPlaceholderPage(container.getContext());
        } else {
            page = EwokFactory.createForDeviation(items.get(streamPosition)).createFullView(container.getContext());
        }
        container.addView(page);
        return page;
    }

    /**
     * A page that shows progress while the deviations on its side load.
     */
    private View createPlaceholderPage(Context context) {
        FrameLayout placeholder = new FrameLayout(context);
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(context);
        placeholder.addView(progress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return placeholder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Deviations may be inserted before the shown ones, so every page is placed again on a change
        return POSITION_NONE;
    }
}
