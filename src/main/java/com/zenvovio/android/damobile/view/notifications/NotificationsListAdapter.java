/*
 * Shows notifications in a RecyclerView from a Stream, tracking pending deletions with the shared
 * notification delete helper. It is built from either a NotificationsPage or a bare folder key,
 * and either one selects this list's entry in the helper's pending positions; the page's key wins
 * when a page is set. Both constructors store the stream and start loading at once. reset also
 * clears any cached stack streams behind the loaded notifications before the base reset runs.
 */
package com.zenvovio.android.damobile.view.notifications;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APINotificationsStackLoader;
import com.zenvovio.android.damobile.util.mc.ItemDeleteHelperBase;
import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.mc.NotificationItemDeleteHelper;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.damobile.util.notifications.NotificationsItemViewHolder;
import com.zenvovio.android.damobile.util.notifications.NotificationsPage;
import com.zenvovio.android.damobile.view.mc.MCListAdapterBase;

import java.util.HashMap;

public class NotificationsListAdapter
        extends MCListAdapterBase<NotificationItemData, NotificationsPage> {

    /**
     * Set only by the page constructor; when non-null its key is used over folderKey.
     */
    private NotificationsPage page;
    /**
     * Set only by the folder-key constructor; used for pending lookups while page is null.
     */
    private String folderKey;

    public NotificationsListAdapter(Stream<NotificationItemData> stream,
                                    NotificationsPage page) {
        super();

        this.stream = stream;
        this.page = page;

        loadMore();
    }

    public NotificationsListAdapter(Stream<NotificationItemData> stream,
                                    String folderKey) {
        super();

        this.stream = stream;
        this.folderKey = folderKey;

        loadMore();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(
                R.layout.notifications_list_item,
                parent,
                false);

        return new NotificationsItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationsItemViewHolder) holder).bindItem(
                stream.get(position));
    }

    @Override
    protected ItemDeleteHelperBase getDeleteHelper() {
        return getNotificationDeleteHelper();
    }

    @Override
    protected HashMap<NotificationItemData, Integer> getPendingItems() {
        return page != null
                ? getNotificationDeleteHelper().getPendingPositions().get(page.getKey())
                : getNotificationDeleteHelper().getPendingPositions().get(folderKey);
    }

    protected NotificationItemDeleteHelper getNotificationDeleteHelper() {
        return (NotificationItemDeleteHelper) ItemDeleteUtils.getHelper(ItemDeleteType.NOTIFICATION);
    }

    @Override
    public void reset() {
        // With no stream there are no stacks to clear, so only the base reset runs.
        if(stream == null) {
            super.reset();
        } else {
            // Clear the cached streams for all the stacks in the notification list.
            for (NotificationItemData note : stream.getItems()) {
                // Only items with a stack can have a cached stack stream.
                if(!note.hasStack()) continue;

                // A new loader for the stack id serves as the cache lookup key; contains is
                // checked first so only streams already cached are cleared.
                APINotificationsStackLoader loader =
                        new APINotificationsStackLoader(note.getStack().getStackId());
                if(StreamCacher.contains(loader)) {
                    StreamCacher.get(loader).clear();
                }
            }

            super.reset();
        }
    }
}
