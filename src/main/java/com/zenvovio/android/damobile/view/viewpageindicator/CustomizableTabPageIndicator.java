/*
 * Keeps a horizontal LinearLayout of TabViews, rebuilt from the bound ViewPager's adapter, inside
 * a scroll view. setViewPager registers the indicator as the pager's page change listener and
 * builds the tabs through notifyDataSetChanged. setCurrentItem is the common path for taps, swipes
 * and rebuilds: it stores selectedTabIndex, moves the pager, marks the matching tab selected and
 * posts a scroll that centers it. onMeasure computes maxTabWidth, which each TabView reads while
 * measuring itself. Any call that selects a tab needs the pager to be bound first.
 */
package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvovio.android.damobile.R;

/**
 * A row of tabs for a ViewPager, one per page, scrolled so that the selected tab is in view. The
 * tabs show the adapter's tab titles, icons and descriptions (DAPagerAdapter) or its page titles.
 * Subclasses style the tabs through createTabView and the theme attribute getDefaultStyleAttr, and
 * see the tab layout, the pager and the selected index as fields.
 */
public class CustomizableTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Told when the tab of the page already shown is tapped again. */
    public interface OnTabReselectedListener {
        /**
         * Called with the tapped tab's index only when that tab's page was already the pager's
         * current item.
         */
        void setCurrentTab(int position);
    }

    /** A tab: a text view that knows its page index and keeps within the widest tab size. */
    public class TabView extends AppCompatTextView {
        /**
         * Set by addTab before the click listener is attached, and read through getIndex when the
         * tab is tapped.
         */
        int index;

        public TabView(Context context) {
            // The style attribute comes from the outer indicator, so a subclass that overrides
            // getDefaultStyleAttr restyles every tab it creates.
            super(context, null, getDefaultStyleAttr());
        }

        public int getIndex() {
            return index;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The tab first measures at its natural width. If that is wider than the cap, it
            // measures again at exactly the cap: with a cap of 432 px, a title wanting 500 px gets
            // 432 px. A cap of -1 or 0 leaves the natural width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }

    /**
     * The scroll view's only child; child i is the tab for page i.
     */
    protected final LinearLayout tabLayout;
    protected ViewPager viewPager;
    protected ViewPager.OnPageChangeListener listener;
    protected int selectedTabIndex;
    protected int maxTabWidth;
    /**
     * The pending centering scroll, kept so it can be cancelled by a newer one or by detaching,
     * and posted again on attach.
     */
    private Runnable tabSelector;
    private OnTabReselectedListener tabReselectedListener;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only addTab attaches this listener, and only to TabViews, so the cast holds.
            onTabClicked(((TabView) view).getIndex());
        }
    };

    public CustomizableTabPageIndicator(Context context) {
        this(context, null);
    }

    public CustomizableTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A wrap-content width lets the row grow wider than the scroll view so that it can scroll.
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The theme attribute whose style the tabs take. */
    protected int getDefaultStyleAttr() {
        return R.attr.vpiTabPageIndicatorStyle;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.tabReselectedListener = listener;
    }

    /** A tap on a tab shows its page; a tap on the tab of the page shown tells the reselect listener. */
    protected void onTabClicked(int index) {
        // The current page is read before setCurrentItem changes it, so the comparison uses the
        // page that was shown when the tab was tapped.
        final int oldSelected = viewPager.getCurrentItem();
        setCurrentItem(index);
        if (oldSelected == index && tabReselectedListener != null) {
            tabReselectedListener.setCurrentTab(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        // The viewport is filled only under an exact width, so the weighted tabs then stretch
        // across the whole width.
        setFillViewport(lockedExpanded);

        // More than two tabs share the width, each at most 40% of it (half with two tabs).
        final int childCount = tabLayout.getChildCount();
        // Example with a width of 1080 px: four tabs get a cap of 432 px and two tabs a cap of 540
        // px. A single tab, or an UNSPECIFIED width, gets -1 and therefore no cap.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // When an exact width changes, the selection is applied again so that the selected tab is
        // re-centered for the new width.
        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(selectedTabIndex);
        }
    }

    /** Scrolls so that the tab at position is centered, once the layout is done. */
    protected void animateToTab(final int position) {
        // getChildAt returns null for a position with no tab; the method then only cancels any
        // pending scroll.
        final View tabView = tabLayout.getChildAt(position);
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        if (tabView == null) {
            return;
        }
        tabSelector = new Runnable() {
            public void run() {
                // Centers the tab: a tab at left 600 px and 200 px wide, in a view 1080 px wide,
                // gives 600 - (1080 - 200) / 2 = 160.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after it runs, so onAttachedToWindow does not post a scroll that has
                // already been done.
                tabSelector = null;
            }
        };
        // Posted rather than run at once, so the tab's left and width are read after the pending
        // layout.
        post(tabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabSelector != null) {
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    /** Makes a new, empty tab in the indicator's tab style. */
    protected TabView createTabView() {
        TabView tabView = new TabView(getContext());
        tabView.setGravity(Gravity.CENTER);
        return tabView;
    }

    protected void addTab(int index, CharSequence text, int iconResId, CharSequence description) {
        final TabView tabView = createTabView();
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        bindTab(tabView, text, iconResId, description);
        // A zero width with weight 1 lets the tabs share the row's width equally when fillViewport
        // stretches it.
        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** Puts a title, an icon (0: none) and a content description on a tab. */
    protected void bindTab(TabView tabView, CharSequence text, int iconResId, CharSequence description) {
        tabView.setText(text);
        // The icon goes in the top slot, above the text; a resource id of 0 clears it.
        tabView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        tabView.setContentDescription(description != null ? description : text);
    }

    protected CharSequence getTabTitle(PagerAdapter adapter, int position) {
        CharSequence title = adapter instanceof DAPagerAdapter
                ? ((DAPagerAdapter) adapter).getTabTitle(position)
                : adapter.getPageTitle(position);
        // A null title becomes an empty one before it reaches setText.
        return title == null ? "" : title;
    }

    protected int getTabIconResId(PagerAdapter adapter, int position) {
        return adapter instanceof DAPagerAdapter ? ((DAPagerAdapter) adapter).getIconResId(position) : 0;
    }

    protected CharSequence getTabDescription(PagerAdapter adapter, int position) {
        // Plain adapters give no description, so bindTab falls back to the title.
        return adapter instanceof DAPagerAdapter ? ((DAPagerAdapter) adapter).getTabDescription(position) : null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes select through the same path as taps. The pager may report the change back here;
        // that second call passes the same item.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the tabs are not rebuilt.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The previous pager is unregistered, so its page changes no longer reach this
            // indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        // An adapter is required because notifyDataSetChanged reads the page count from it right
        // away.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // The initial position is applied after the tabs exist, so the right tab gets marked and
        // scrolled to.
        setCurrentItem(initialPosition);
    }

    /** Makes the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, getTabTitle(adapter, i), getTabIconResId(adapter, i), getTabDescription(adapter, i));
        }
        // The selection is clamped to the new page count: index 5 with 3 pages becomes 2, and any
        // index with 0 pages becomes 0.
        if (selectedTabIndex >= count) {
            selectedTabIndex = Math.max(count - 1, 0);
        }
        setCurrentItem(selectedTabIndex);
        // The layout is requested again so that onMeasure recomputes maxTabWidth for the new tab
        // count.
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The index is stored before the pager moves, so any callback from the pager already sees
        // the new selection.
        selectedTabIndex = item;
        viewPager.setCurrentItem(item);

        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            // Only the tab matching item triggers the scroll. An item with no tab leaves every tab
            // unselected and the row unscrolled.
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    /**
     * Holds a single listener; a new call replaces the old one rather than adding to it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }
}
