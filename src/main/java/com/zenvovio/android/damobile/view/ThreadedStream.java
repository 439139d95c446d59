/*
 * Shows a thread of comments in a ListView held by a FrameLayout. The list sits inside a
 * ScrollUnderSwipeRefreshLayout when pull-to-refresh is on, and a scroll listener can hide bars
 * and ask for more items near the end. Layout attributes read in the constructor fix
 * refreshability, endless scroll, whether a comment header is built, and scrollbars. setAdapter
 * builds the one-time header from the notification flag and the custom header, so
 * setIsNotificationComment and setHeaderView must come before it, and the header click setters
 * only work after it. addNewComment, reloadAdapter and getIdOfTopLevelComment expect that header,
 * because they unwrap the list's adapter as a HeaderViewListAdapter around a CommentStreamAdapter.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.AbstractThreadedStreamAdapter;
import com.zenvovio.android.damobile.adapter.CommentStreamAdapter;
import com.zenvovio.android.damobile.util.SignificantScrollListener;
import com.zenvovio.android.damobile.view.swiperefresh.ScrollUnderSwipeRefreshLayout;
import com.zenvovio.android.sdk.api.model.DVNTComment;

public class ThreadedStream extends FrameLayout implements NewParentCommentListener {

    private ListView listView;
    private ScrollUnderSwipeRefreshLayout pullToRefreshWrapper;
    /**
     * endlessScrollable starts from the layout attribute and is forced true by
     * setEndlessScrollOptions.
     */
    private boolean refreshable, endlessScrollable;
    private EndlessScrollOptions endlessScrollOptions;
    private RefreshListener refreshListener;
    /**
     * Set once the header exists, so repeated setAdapter calls never stack a second header.
     */
    private boolean addedHeader = false;
    private boolean isNotificationComment;
    private Boolean addCommentHeader;
    /**
     * Assigned only when setAdapter builds a non-notification header; stays null in the
     * notification case.
     */
    private Button addCommentButton;
    /**
     * Assigned only when setAdapter builds the notification header; null in every other case.
     */
    private TextView showAll, parent;
    private View header;
    /**
     * When false, the superclass part of the scroll listener is skipped entirely.
     */
    private boolean shouldHideBars = false;

    public ThreadedStream(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values of R.styleable.ThreadedStream: refreshable, endless scroll, comment header,
        // scrollbars (default on).
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ThreadedStream, 0, 0);

        boolean enableScrollbars;
        try {
            refreshable = a.getBoolean(R.styleable.ThreadedStream_refreshable, false);
            endlessScrollable = a.getBoolean(R.styleable.ThreadedStream_endless_scroll, false);
            addCommentHeader = a.getBoolean(R.styleable.ThreadedStream_comment_header, false);
            enableScrollbars = a.getBoolean(R.styleable.ThreadedStream_scrollbars_enabled, true);
        } finally {
            a.recycle();
        }

        // The wrapper is created first so that it can become the list's parent below.
        if (isRefreshable())
            pullToRefreshWrapper = new ScrollUnderSwipeRefreshLayout(context);

        listView = new ListView(context);
        // Scrollbars default to on, so the list is only changed when the attribute turns them off.
        if (!enableScrollbars) {
            listView.setVerticalScrollBarEnabled(false);
            listView.setHorizontalScrollBarEnabled(false);
        }

        // When refreshable, the list nests inside the wrapper and the wrapper inside this layout;
        // otherwise the list is a direct child.
        if (isRefreshable()) {
            pullToRefreshWrapper.addView(listView);
            this.addView(pullToRefreshWrapper);
            addPullToRefreshBehavior();
        } else {
            this.addView(listView);
        }

        // Installed unconditionally; the listener checks isEndlessScrollable on each callback, so
        // options set later still take effect.
        addEndlessScrollBehavior();

    }

    //region Setters

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setAddCommentClickListener(OnClickListener onClickListener) {
        // The button is null until setAdapter has built a non-notification header, so earlier
        // calls are ignored.
        if (addCommentHeader && addCommentButton != null)
            addCommentButton.setOnClickListener(onClickListener);
    }

    public void setShowAllClickListener(OnClickListener onClickListener) {
        // Must be called after setAdapter: showAll is only non-null once the notification header
        // has been inflated.
        if (isNotificationComment)
            showAll.setOnClickListener(onClickListener);
    }

    public void setParentClickListener(OnClickListener onClickListener) {
        if (isNotificationComment)
            parent.setOnClickListener(onClickListener);
    }

    /**
     * Replaces any earlier options and turns endless scrolling on even if the layout attribute was
     * false.
     */
    public void setEndlessScrollOptions(int threshold, EndlessScrollListener listener) {
        this.endlessScrollOptions = new EndlessScrollOptions(threshold, listener);
        this.endlessScrollable = true;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setAdapter(AbstractThreadedStreamAdapter adapter) {

        // Needs the comment_header attribute; after the first call, later adapters reuse the
        // header already attached.
        if (addCommentHeader && !addedHeader) {

            LinearLayout commentLayout = new LinearLayout(getContext());
            commentLayout.setOrientation(LinearLayout.VERTICAL);
            commentLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // The notification header keeps the show-all and parent links and has no add-comment
            // button.
            if (isNotificationComment) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                ViewGroup notificationLayout = (ViewGroup) inflater.inflate(R.layout.from_notification_comment_header, listView, false);
                showAll = (TextView) notificationLayout.findViewById(R.id.show_all);
                parent = (TextView) notificationLayout.findViewById(R.id.parent);
                commentLayout.addView(notificationLayout);
            } else if (header != null) {
                commentLayout.addView(header);

                LayoutInflater inflater = LayoutInflater.from(getContext());
                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.status_comments_header, listView, false);
                addCommentButton = (Button) layout.findViewById(R.id.add_comment_button);
                commentLayout.addView(layout);
            } else {

                LayoutInflater inflater = LayoutInflater.from(getContext());
                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.comments_header, listView, false);
                addCommentButton = (Button) layout.findViewById(R.id.add_comment_button);
                commentLayout.addView(layout);

            }
            // The header is not selectable, and because it exists before setAdapter the list wraps
            // the adapter in a HeaderViewListAdapter, which the cast in the methods below relies
            // on.
            listView.addHeaderView(commentLayout, null, false);
            addedHeader = true;
        }

        listView.setAdapter(adapter);
    }

    public void setHeaderView(View headerView) {
        this.header = headerView;
    }

    //endregion

    //region Booleans

    public boolean isRefreshable() {
        return this.refreshable;
    }

    public boolean isEndlessScrollable() {
        return this.endlessScrollable;
    }

    public void setShouldHideBars(boolean hide) {
        shouldHideBars = hide;
    }

    //endregion

    public void addNewComment(DVNTComment comment) {
        CommentStreamAdapter adapter = (CommentStreamAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();

        // A reload is needed when the adapter held at most one row before the add, for example a
        // count of 0 or 1 reloads while a count of 2 does not.
        boolean needsReload = adapter.getCount() > 1 ? false : true;

        adapter.addNewComment(comment);

        if (needsReload)
            reloadAdapter();
    }

    public void reloadAdapter() {
        CommentStreamAdapter adapter = (CommentStreamAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Clearing and re-setting the same adapter makes the list rebuild every row, header
        // included.
        listView.setAdapter(null);
        listView.setAdapter(adapter);
    }

    //region Endless Scroll
    private void addEndlessScrollBehavior() {
        listView.setOnScrollListener(new ThreadScrollListener());
    }

    private class ThreadScrollListener extends SignificantScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Callbacks that arrive before an adapter is set are ignored.
            if (listView.getAdapter() == null) return;

            // The bar-hiding logic of the superclass runs only after setShouldHideBars(true).
            if (shouldHideBars)
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            if (isEndlessScrollable() && endlessScrollOptions != null) {
                // Counts rows left below the viewport, header included. With 50 total, 40 first
                // and 8 visible, 2 remain, which is within a threshold of 5. onLoadMore repeats on
                // every callback while within the threshold.
                if (totalItemCount - (firstVisibleItem + visibleItemCount) <= endlessScrollOptions.getThreshold()) {
                    endlessScrollOptions.getListener().onLoadMore();
                }
            }
        }
    }


    //endregion

    //region Pull to Refresh
    private void addPullToRefreshBehavior() {
        pullToRefreshWrapper.setOnRefreshListener(new ScrollUnderSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off at once when refresh is disabled, so the pull never
                // stays spinning.
                if (!isRefreshable()) {
                    pullToRefreshWrapper.setRefreshing(false);
                    return;
                }

                // The listener runs synchronously, and the finally block clears the spinner even
                // if it throws, so any work it starts in the background is not tracked by the
                // spinner.
                if (refreshListener != null) {
                    pullToRefreshWrapper.setRefreshing(true);
                    try {
                        refreshListener.onRefresh();
                    } finally {
                        pullToRefreshWrapper.setRefreshing(false);
                    }
                }
            }
        });
        // Takes color resource ids for the progress animation.
        pullToRefreshWrapper.setColorScheme(
                R.color.swipe_refresh_1,
                R.color.swipe_refresh_2,
                R.color.swipe_refresh_3,
                R.color.swipe_refresh_4
        );
    }
//endregion

    public void setIsNotificationComment(boolean isNotification) {
        this.isNotificationComment = isNotification;
    }

    public String getIdOfTopLevelComment() {
        // Relies on the wrapped CommentStreamAdapter from setAdapter; the id comes from that
        // adapter.
        CommentStreamAdapter adapter = (CommentStreamAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        return adapter.getIdOfTopLevelComment();
    }

    @Override
    public void onParentCommentSelected(DVNTComment comment) {
        // parent exists only with the notification header. The link is hidden, though it still
        // keeps its space, when there is no comment or the comment has no parent id.
        if (parent == null)
            return;
        else if (comment == null || comment.getParentId() == null)
            parent.setVisibility(INVISIBLE);
        else {
            parent.setVisibility(VISIBLE);
        }
    }
}
