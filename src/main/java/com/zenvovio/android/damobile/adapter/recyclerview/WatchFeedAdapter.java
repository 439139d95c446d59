/*
 * Binds a stream of feed items to RecyclerView rows; each row is a WatchFeedItemLayout created
 * once per holder and repopulated with the item at the bound position.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.view.WatchFeedItemLayout;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;

public class WatchFeedAdapter
    extends DAStateRecyclerViewAdapter<DVNTFeedItem>
{

    public WatchFeedAdapter(Stream<DVNTFeedItem> stream)
    {
        super(stream);
    }

    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType)
    {
        WatchFeedItemLayout watchfeeditemlayout = new WatchFeedItemLayout(viewGroup.getContext());
        return new WatchFeedViewHolder(watchfeeditemlayout);
    }

    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewholder, int position)
    {
        WatchFeedViewHolder watchfeedviewholder = (WatchFeedViewHolder)viewholder;
        DVNTFeedItem dvntfeeditem = stream.get(position);
        // The holder keeps the layout it was created with, so binding only repopulates it and
        // builds no new view.
        watchfeedviewholder.itemLayout.populate(dvntfeeditem, null);
    }

    class WatchFeedViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Typed reference to the same view as itemView, kept so binding needs no cast.
         */
        WatchFeedItemLayout itemLayout;

        public WatchFeedViewHolder(WatchFeedItemLayout watchfeeditemlayout)
        {
            super(watchfeeditemlayout);
            itemLayout = watchfeeditemlayout;
        }
    }
}
