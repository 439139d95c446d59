/*
 * Shows a category tree as one flat RecyclerView list, where tapping a category either expands it
 * in place, collapses it, or reports it to a CategorySelectedListener. The root rows come from a
 * loader the Builder picks for submission or browse mode, wrapped by StreamCacher. Expanding a row
 * creates a child stream, stores it in childStreams under the row's stream id, and starts reading
 * it with a ChildStreamNotifiable. The onChildItemLoaded, onItemLoaded and onItemError callbacks
 * then look that stream up by the same key. Children are inserted just below their parent with a
 * sort index one deeper, which the binder uses to lighten each level.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIBrowseCategoryTreeLoader;
import com.zenvovio.android.damobile.stream.loader.APISubmissionCategoryTreeLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.threaditem.CategoryItem;
import com.zenvovio.android.damobile.util.threaditem.ChildStreamNotifiable;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Rows are CategoryItem wrappers around DVNTCategory, and their depth is carried in the item's
 * sort index.
 */
public class CategoryAdapter extends ThreadedItemsAdapter<DVNTCategory, DVNTCategory, CategoryItem> {

    /**
     * Chooses the submission or browse loader for child streams and the text of the empty-category
     * toast.
     */
    private boolean submission = false;
    /**
     * When set, a synthetic "All" row is added at the root and a "see all" row heads each expanded
     * group.
     */
    private boolean showAllOption = false;
    CategorySelectedListener listener;
    private String folderId;
    /**
     * Prepended to the parent title on "see all" rows.
     */
    private String prefix;
    private String allLabel;

    /**
     * Both labels are read from the context once here, so binding and loading do not need the
     * context for them.
     */
    CategoryAdapter(Context context, StreamLoader<DVNTCategory> loader, String folderId, boolean submission, boolean showAllOption, CategorySelectedListener listener) {
        super(StreamCacher.get(loader));
        this.allLabel = context.getString(R.string.all);
        this.prefix = context.getString(R.string.categories_all);
        this.submission = submission;
        this.folderId = folderId;
        this.showAllOption = showAllOption;
        this.listener = listener;
    }

    @Override
    public int addItems(List<DVNTCategory> items) {
        if (showAllOption) {
            DVNTCategory all = new DVNTCategory();
            all.setTitle(allLabel);
            all.setCatPath("/");
            all.setParentPath("");
            all.setHasSubCategory(false);
            items.add(0, all);
        }

        for (DVNTCategory category : items) {
            CategoryItem item = new CategoryItem(category);
            this.items.add(item);
        }
        return items.size();
    }

    public void loadChildCategories(Context context, CategoryItem item, int position) {
        // The submission loader gets folderId and false here, while the Builder's root loader gets
        // true for the same argument.
        Stream<DVNTCategory> childTArtStream = StreamCacher.get(submission ? new APISubmissionCategoryTreeLoader(item.getId(), folderId, false) : new APIBrowseCategoryTreeLoader(item.getId()));
        String streamId = item.getStreamId();
        // The stream is registered under the item's stream id before loading starts, so
        // onChildItemLoaded can look it up by that id.
        childStreams.put(streamId, childTArtStream);
        childTArtStream.read(context, new ChildStreamNotifiable(this, streamId, item, position), true);
        // The item is marked read as soon as loading starts, so a second tap before the data
        // arrives goes to collapseThread instead of starting another load.
        item.setRead(true);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewtype) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        // Get the element for current position
        CategoryItem item = items.get(position);

        DVNTCategory post = item.getCategory();

        // A "see all" row shows the prefix plus its parent's title.
        String title = item.isSeeAll() ? prefix + post.getTitle() : post.getTitle();
        vh.name.setText(title);
        Integer categoryColor = vh.itemView.getContext().getResources().getColor(R.color.categoryColor);
        // The sort index is the depth, and the colour's HSV value is raised to the power
        // 1/(depth+1). A value of 0.64 stays 0.64 at the root, becomes 0.8 at depth 1 and about
        // 0.86 at depth 2. Values in 0..1 grow toward 1 this way, so deeper rows are lighter.
        Integer childCount = item.getSortIndex() + 1;
        float[] hsv = new float[3];
        Color.colorToHSV(categoryColor, hsv);
        // Deeper levels get a lighter background
        hsv[2] = (float) Math.pow(hsv[2], 1.0 / childCount);
        categoryColor = Color.HSVToColor(hsv);
        vh.categoryLayout.setBackgroundColor(categoryColor);

        // The spinner is hidden on every bind, so the spinner shown by onClick goes away once a
        // callback rebinds the row with notifyItemChanged.
        vh.loader.setVisibility(View.GONE);

        // The expand arrow appears only on categories with subcategories and never on "see all"
        // rows.
        if (post.getHasSubCategory() && !item.isSeeAll()) {
            vh.hasSubItemsIcon.setVisibility(View.VISIBLE);
        } else {
            vh.hasSubItemsIcon.setVisibility(View.GONE);
        }

        // A recycled holder still carries the stream key of the item it showed before; that entry
        // is dropped from childStreams before the holder takes the new item's key, unless the
        // holder is rebound to the same item.
        if (vh.getStreamKey() != null && !vh.getStreamKey().equals(item.getStreamId())) {
            // Without this removal, entries for rows that scrolled away would stay in
            // childStreams. onChildItemLoaded ignores any key that is no longer present.
            childStreams.remove(vh.getStreamKey());
        }

        vh.setStreamKey(item.getStreamId());
        // The listener captures the item and the position from bind time, and passes that position
        // on to collapseThread and loadChildCategories.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DVNTCategory category = item.getCategory();

                if (category == null) {
                    return;
                }

                // The views are looked up from the clicked view. The spinner swap applies only to
                // an unloaded category that has children.
                ProgressBar loadingIcon = (ProgressBar) v.findViewById(R.id.loader);
                ImageView hasChildrenIcon = (ImageView) v.findViewById(R.id.has_subitems_icon);
                if (loadingIcon != null && hasChildrenIcon != null) {
                    if (category.getHasSubCategory() && !item.isRead()) {
                        loadingIcon.setVisibility(View.VISIBLE);
                        hasChildrenIcon.setVisibility(View.GONE);
                    }
                }

                // A loaded row collapses. An unloaded row with a subcategory count of exactly 1
                // expands. Any other row is handed to the listener as the selection.
                if (item.isRead()) {
                    collapseThread(item, position);
                } else {
                    if (item.getSubCategoryCount() == 1) {
                        loadChildCategories(v.getContext(), item, position);
                    } else {
                        listener.onCategorySelected(item.getCategory());
                    }
                }
            }
        });
    }

    @Override
    public void onChildItemLoaded(String id, CategoryItem item, int position) {
        // If the key was removed, for example by a rebind of a recycled holder, the loaded
        // children are dropped.
        Stream<DVNTCategory> childStream = childStreams.get(id);

        if (childStream != null) {
            int i = findItemIndex(item, position);

            // Notifying can fail while the list is busy; fall back to a full refresh later
            try {
                // Rebinding the parent row hides its spinner. If this notify throws, a new Handler
                // posts notifyDataSetChanged to the current thread's looper, so the refresh runs
                // later.
                notifyItemChanged(i);
            } catch (Exception e) {
                Handler handler = new Handler();
                handler.post(this::notifyDataSetChanged);
            }

            // Insertion starts at the row just below the parent.
            i++;

            // Counts the inserted rows and also serves as the offset for the next insert. For a
            // parent at 3 with showAllOption and two children, the "see all" row goes to 4, the
            // children go to 5 and 6, and notifyItemRangeInserted(4, 3) is called.
            int stop = 0;

            // Children are inserted only while the parent is still marked read.
            if (!items.isEmpty() && item.isRead()) {
                ArrayList<DVNTCategory> posts = childStream.getItems();

                if (showAllOption) {
                    DVNTCategory category = item.getCategory();
                    DVNTCategory seeAll = new DVNTCategory();
                    seeAll.setTitle(category.getTitle());
                    seeAll.setCatPath(category.getCatPath());
                    // The "see all" row's parent path is the category's own path.
                    seeAll.setParentPath(category.getCatPath());
                    seeAll.setHasSubCategory(false);
                    CategoryItem seeAllItem  = new CategoryItem(seeAll);
                    seeAllItem.setSeeAll(true);
                    // The inserted rows get the parent's depth plus one, which drives the lighter
                    // background in onBindItemViewHolder.
                    seeAllItem.setSortIndex(item.getSortIndex() + 1);
                    items.add(0 + i, seeAllItem);
                    ++stop;
                }

                for (DVNTCategory child : posts) {
                    CategoryItem categoryItem = new CategoryItem(child);
                    categoryItem.setSortIndex(item.getSortIndex() + 1);
                    items.add(i + stop, categoryItem);
                    ++stop;
                }

                try {
                    notifyItemRangeInserted(i, stop);
                } catch (Exception e) {
                    Handler handler = new Handler();
                    handler.post(this::notifyDataSetChanged);
                }
            }
        }
    }

    @Override
    public void onItemLoaded(CategoryItem item, int position) {
        // Called when a child load ends; only a category that turned out empty is reported.
        Stream<DVNTCategory> childStream = childStreams.get(item.getStreamId());
        if (childStream != null && childStream.size() > 0) {
            return;
        }
        // The application context is used for the toasts, and the work is skipped when
        // DVNTContextUtils reports that context dead.
        Context context = DAMobileApplication.getContext();

        if (!DVNTContextUtils.isContextDead(context)) {
            int i = findItemIndex(item, position);

            try {
                notifyItemChanged(i);
            } catch (Exception e) {
                Handler handler = new Handler();
                handler.post(this::notifyDataSetChanged);
            }

            // The toast text depends on whether the adapter is in submission mode.
            if (submission) {
                Toast.makeText(context, R.string.empty_submitcategory, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.empty_category, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemError(CategoryItem item, int position, StreamLoader.ErrorType errorType, String errorText) {
        Context context = DAMobileApplication.getContext();

        if (!DVNTContextUtils.isContextDead(context)) {
            int i = findItemIndex(item, position);

            try {
                notifyItemChanged(i);
            } catch (Exception e) {
                Handler handler = new Handler();
                handler.post(this::notifyDataSetChanged);
            }

            Toast.makeText(context, R.string.empty_category, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * categoryPath is the root of the tree. folderId is passed to the submission loaders and to
     * the adapter; the browse loader does not receive it.
     */
    public static class Builder {
        private Context context;
        private String categoryPath;
        private String folderId;
        private boolean submission = false;
        private boolean showAllOption = false;
        private CategorySelectedListener listener;

        public Builder(Context context, String categoryPath) {
            this.context = context;
            this.categoryPath = categoryPath;
        }

        public Builder setFolderId(String folderId) {
            this.folderId = folderId;
            return this;
        }

        public Builder setSubmission(boolean submission) {
            this.submission = submission;
            return this;
        }

        public Builder setShowAllOption(boolean showAllOption) {
            this.showAllOption = showAllOption;
            return this;
        }

        public Builder setListener(CategorySelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public CategoryAdapter build() {
            // The submission root loader gets true as its third argument, while child loads pass
            // false.
            StreamLoader<DVNTCategory> loader = submission ? new APISubmissionCategoryTreeLoader(categoryPath, folderId, true) : new APIBrowseCategoryTreeLoader(categoryPath);
            return new CategoryAdapter(context, loader, folderId, submission, showAllOption, listener);
        }
    }

    /**
     * Called from a row click when the row neither collapses nor expands.
     */
    public interface CategorySelectedListener {
        void onCategorySelected(DVNTCategory category);
    }

    /**
     * The view fields are bound by ButterKnife in the constructor.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name) TextView name;
        @Bind(R.id.category_layout) RelativeLayout categoryLayout;
        @Bind(R.id.has_subitems_icon) ImageView hasSubItemsIcon;
        @Bind(R.id.loader) ProgressBar loader;
        /**
         * Holds the stream id of the item last bound to this holder, so a rebind with a different
         * item can drop that item's child stream.
         */
        String streamKey;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public String getStreamKey() {
            return streamKey;
        }

        public void setStreamKey(String streamKey) {
            this.streamKey = streamKey;
        }
    }
}
