/*
 * Base for list adapters that show a tree of items as one flat list, where an opened row is
 * followed by rows loaded from its own child stream. The root stream comes from StreamCacher for
 * the loader passed in. Subclasses load children into childrenStreams under the item's stream id
 * and get load events through the two notifier classes, which forward them to the abstract root
 * and child hooks. A set of item ids mirrors the list contents so subclasses can skip rows already
 * shown. Closing a row removes its open descendants together with their streams.
 */
package com.zenvovio.android.damobile.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.view.ViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public abstract class AbstractThreadedStreamAdapter extends ArrayAdapter<AbstractThreadedStreamAdapter.ThreadItem> {

    //Maps stream IDs to the subStreams
    protected final HashMap<String, Stream> childrenStreams = new HashMap<>();
    /**
     * Ids of the rows currently in the list; add, insert, remove and clear keep it in step with
     * the adapter so inStack can reject a row that is already shown.
     */
    protected HashSet<String> stackSet = new HashSet<>();
    protected boolean refresh = false;
    /**
     * Current loading, empty or error state, which CategoryStreamAdapter sets in its root
     * callbacks and reads when drawing its placeholder row.
     */
    protected ViewState state = new ViewState();
    /**
     * Static, so one counter is shared by all instances; refresh increments it after starting each
     * reread.
     */
    private static int cacheBuster = 1;

    private Stream rootStream;

    public AbstractThreadedStreamAdapter(Context context, StreamLoader rootStreamLoader) {
        super(context, 0);
        // The root stream is obtained once per adapter, and refresh rereads this same stream.
        rootStream = StreamCacher.get(rootStreamLoader);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void add(ThreadItem object) {
        super.add(object);
        // Record the id so inStack reports the row as present; insert does the same.
        stackSet.add(object.getId());
    }

    @Override
    public void insert(ThreadItem object, int index) {
        super.insert(object, index);
        stackSet.add(object.getId());
    }

    public boolean inStack(ThreadItem item) {
        return stackSet.contains(item.getId());
    }

    public void clear() {
        super.clear();
        stackSet.clear();
    }

    public void remove(ThreadItem object) {
        super.remove(object);
        // Dropping the id lets a later load add a row with this id again.
        stackSet.remove(object.getId());
    }

    public void refresh() {
        // Mark the adapter as refreshing, then reread through RootStreamLoadMoreNotifier, so the
        // new data arrives in onRootStreamLoadedMore.
        refresh = true;
        //Read the root stream again
        getRootStream().read(getContext(), new RootStreamLoadMoreNotifier(this), true);
        cacheBuster++;
    }

    abstract public void onRootStreamLoading();
    abstract public void onRootStreamLoaded();
    abstract public void onRootStreamEmpty();
    abstract public void onRootStreamFailed(StreamLoader.ErrorType errorType, String error);
    abstract public void loadMore();
    abstract public void onRootStreamLoadedMore();

    abstract public void onChildStreamLoading();
    abstract public void onChildStreamLoaded();
    abstract public void onChildStreamEmpty();
    abstract public void onChildStreamFailed(StreamLoader.ErrorType errorType, String error);
    abstract public void onChildStreamLoaded(String streamId, int position);
    abstract public void loadChild(int position);
    abstract public void loadMoreChildren(int position);

    /**
     * Scans the whole list and returns the index of the last row that is currentItem itself or a
     * direct child of it, which is where new children go after; 0 if nothing matches. Example:
     * item at 3 with children at 4 and 5 gives 5.
     */
    public Integer findHead(ThreadItem currentItem) {
        Integer head = 0;
        for (int i = 0; i < getCount(); i++) {
            ThreadItem item = getItem(i);
            if (item != null) {
                if (item.getId().equals(currentItem.getId())) {
                    head = i;
                }
                if (item.getParentId() != null && item.getParentId().equals(currentItem.getId())) {
                    head = i;
                }
            }
        }

        return head;
    }

    /**
     * Clears the show-more flag on each direct child of parentId.
     */
    public void unsetShowMore(String parentId) {
        for (int i = 0; i < getCount(); i++) {
            ThreadItem item = getItem(i);
            if (item.getParentId() != null && item.getParentId().equals(parentId)) {
                item.setShowMore(false);
            }
        }
    }

    /**
     * Collects the descendants of the row at position, removes each with its child stream, then
     * marks the row closed; a null row does nothing.
     */
    public void closeChild(int position) {
        ThreadItem item = getItem(position);
        if (item != null) {
            ArrayList<ThreadItem> removable = new ArrayList<>();
            getRemovableChildren(removable, item.getId());

            //Remove the children's streams along with the children
            for (ThreadItem removeItem : removable) {
                childrenStreams.remove(removeItem.getStreamId());
                // remove keeps stackSet in step, so opening the row again can insert these
                // children anew.
                remove(removeItem);
            }

            item.setOpen(false);
            notifyDataSetChanged();
        }
    }

    /**
     * Depth first: for each direct child of id, an open child's own descendants are collected
     * before the child itself, and descendants of closed children are not visited. Example: A
     * open, its child B open, B's child C; closing A collects C, then B.
     */
    protected void getRemovableChildren(ArrayList<ThreadItem> remove, String id) {
        for (int i = 0; i < getCount(); i++) {
            ThreadItem item = getItem(i);
            if (item.getParentId() != null && item.getParentId().equals(id)) {
                if (item.isOpen()) {
                    getRemovableChildren(remove, item.getId());
                }

                remove.add(item);
            }
        }
    }

    /**
     * Routes root stream callbacks to the root hooks. New data arrives as onDataChanged and maps
     * to onRootStreamLoadedMore, not onRootStreamLoaded.
     */
    class RootStreamLoadMoreNotifier implements Stream.Notifiable {
        private final AbstractThreadedStreamAdapter adapter;

        RootStreamLoadMoreNotifier(AbstractThreadedStreamAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onDataChanged() {
            adapter.onRootStreamLoadedMore();
        }

        @Override
        public void onEmpty() {
            adapter.onRootStreamEmpty();
        }

        @Override
        public void onLoadStart() {
            adapter.onRootStreamLoading();
        }

        @Override
        public void onLoadEnd() {
            adapter.onRootStreamLoaded();
        }

        @Override
        public void onError(StreamLoader.ErrorType errorType, String error) {
            adapter.onRootStreamFailed(errorType, error);
        }
    }

    /**
     * Routes child stream callbacks to the child hooks, carrying the stream id and position of the
     * row that asked, so onDataChanged can say whose data arrived; the other callbacks name no
     * row.
     */
    class SubStreamLoadChildNotifier implements Stream.Notifiable {
        private final AbstractThreadedStreamAdapter adapter;
        private final int position;
        private final String streamId;

        SubStreamLoadChildNotifier(AbstractThreadedStreamAdapter adapter, int position, String streamId) {
            this.adapter = adapter;
            this.position = position;
            this.streamId = streamId;
        }

        @Override
        public void onDataChanged() {
            adapter.onChildStreamLoaded(streamId, position);
        }

        @Override
        public void onEmpty() {
            adapter.onChildStreamEmpty();
        }

        @Override
        public void onLoadStart() {
            adapter.onChildStreamLoading();
        }

        @Override
        public void onLoadEnd() {
            adapter.onChildStreamLoaded();
        }

        @Override
        public void onError(StreamLoader.ErrorType errorType, String error) {
            adapter.onChildStreamFailed(errorType, error);
        }
    }

    public Stream getRootStream() {
        return rootStream;
    }

    /**
     * Contract for a row: getId and getParentId link rows into a tree, getStreamId keys
     * childrenStreams, and isStateItem marks a placeholder row.
     */
    public interface ThreadItem<T> {
        String getId();
        String getParentId();
        String getThreadBranchId();
        Boolean hasMore();
        Boolean isOpen();
        void setOpen(Boolean bool);
        Integer getLevel();
        String getStreamId();
        public boolean isStateItem();
        void setShowMore(boolean b);
        Integer getChildCount();
        T getModel();
    }


}
