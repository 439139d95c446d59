/*
 * Shows gallections as deviation-preview rows and can add one extra last row that opens all of a
 * user's gallery deviations. The extra row appears only while hasMore is true, canLoadMore returns
 * true, and the stream is not loading. getStreamItemCount counts it, and getContentItemViewType
 * gives it type 1. An EMPTY state view that arrives before hasMore is known is held in emptyView.
 * setHasMore applies it again later, where it is shown, or it is replaced by no state view when
 * the load-more row is visible. Subclasses supply the per-folder deviation stream and how each
 * row's item is built; reset uses the former.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.app.Activity;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment$InstanceBuilder;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIAllGalleryFolderLoader;
import com.zenvovio.android.damobile.util.GallectionItem;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.torpedo.TorpedoPreview;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTGallection;

import java.util.List;

public abstract class BaseGallectionAdapter extends DAStateRecyclerViewAdapter<DVNTGallection> {

    /**
     * null means not yet known, and it is treated like false by isHasMore.
     */
    protected Boolean hasMore = null;
    private String username;
    private String query;
    private boolean showTitles;

    public BaseGallectionAdapter(Stream<DVNTGallection> stream, String username, String query, boolean showTitles) {
        super(stream);
        this.username = username;
        this.query = query;
        this.showTitles = showTitles;
    }

    @Override
    public int getStreamItemCount() {
        int count = super.getStreamItemCount();

        // extra row for the load more button
        if (shouldShowLoadMore()) {
            count++;
        }

        return count;
    }

    public abstract Stream<DVNTDeviation> getDeviationStream(String folderName, String username);

    public abstract GallectionItem createItem(DVNTGallection gallection, String username, String query, boolean showTitles);

    /**
     * Once set, it is never cleared, so every later setHasMore call applies it again.
     */
    private View emptyView = null;

    @Override
    public void setStateView(View stateView) {
        // A non-null state view must carry a tag, since getTag().equals is called on it. Only
        // EMPTY views take the special path, and only when canLoadMore is true.
        if (stateView != null && stateView.getTag().equals(ViewState.State.EMPTY) && canLoadMore()) {
            if (hasMore == null) {
                emptyView = stateView;
            } else if (shouldShowLoadMore()) {
                super.setStateView(null);
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    new Handler().post(() -> notifyDataSetChanged());
                }
            } else {
                super.setStateView(stateView);
            }
        } else {
            super.setStateView(stateView);
        }
    }

    @Override
    public void notifyNewItems() {
        // The count includes the load-more row, so a full refresh follows whenever that row is
        // visible.
        super.notifyNewItems();
        if (shouldShowLoadMore()) {
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                new Handler().post(() -> notifyDataSetChanged());
            }
        }
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            new Handler().post(() -> notifyDataSetChanged());
        }
        // Shows or suppresses the held empty view now that hasMore is known.
        if (emptyView != null) {
            setStateView(emptyView);
        }
    }

    /**
     * This class returns false, so the load-more row never shows unless a subclass overrides this
     * method.
     */
    protected boolean canLoadMore() {
        return false;
    }

    private boolean isHasMore() {
        return hasMore != null && hasMore;
    }

    private boolean shouldShowLoadMore() {
        // The row is also hidden while the stream is loading.
        return isHasMore() && canLoadMore() && !stream.isLoading();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Type 1 is used only for the last row while load-more shows. onCreateItemViewHolder
        // throws for any type other than 0 or 1.
        return shouldShowLoadMore() && position == getStreamItemCount() - 1 ? 1 : 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return GomFactory.getGom(GomType.DEVIATION_PREVIEW).createViewHolder(parent.getContext(), parent);
            case 1: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gallection_preview_load_more, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated view.
                return new RecyclerView.ViewHolder(v) {
                };
            }
            default:
                throw new RuntimeException("Unhandled contentViewType in GallectionAdapter");
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        // Rows are told apart by view class. Preview rows are bound from the stream at the same
        // position, which works because the load-more row is always last. The other branch expects
        // the load-more layout's root to be a TextView.
        if (v instanceof TorpedoPreview) {
            DVNTGallection gallection = getStream().get(position);
            GallectionItem item = createItem(gallection, username, query, showTitles);
            GomFactory.getGom(GomType.DEVIATION_PREVIEW).bindViewHolder(holder.itemView.getContext(), item, holder);
        } else if (v instanceof TextView) {
            v.setOnClickListener(v1 -> openGalleryFolder(v1));
        }
    }

    private void openGalleryFolder(View v) {
        // Opens the all-gallery-folder stream for username, added under a tag built from
        // "all_gallery_deviation" and the username.
        ScreenFlowManager.replaceFragment((Activity) v.getContext(),
                new FullTorpedoFragment$InstanceBuilder()
                        .setStream(StreamCacher.get(new APIAllGalleryFolderLoader(username)))
                        .setTitle(v.getContext().getString(R.string.read_all_deviations))
                        .build(), "all_gallery_deviation" + username);
    }

    @Override
    public void reset() {
        // Folder ids are read from the stream before super.reset runs, and each folder's deviation
        // stream is cleared for this username.
        List<DVNTGallection> gallections = getStream().getItems();

        for (DVNTGallection gallection : gallections) {
            getDeviationStream(gallection.getFolderId(), username).clear();
        }

        super.reset();
    }
}
