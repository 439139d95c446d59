/*
 * Shows a category tree as an indented flat list. The root stream loads the top-level categories;
 * clicking a category with subcategories loads its children into a cached stream and inserts them
 * right after the parent and its shown children, one level deeper, while clicking an open one
 * closes it and clicking a leaf reports it to the listener. The submission loader, filtered by
 * file type, or the browse loader is chosen by isSubmit for root and children alike. One
 * placeholder row stands for the loading, empty and error states, and optional see-all rows let
 * the user pick a whole category.
 */
package com.zenvovio.android.damobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIBrowseCategoryTreeLoader;
import com.zenvovio.android.damobile.stream.loader.APISubmissionCategoryTreeLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.sdk.api.model.DVNTCategory;

import java.util.ArrayList;

/**
 * A threaded adapter that shows the category tree, loading subcategories when a category is opened.
 */
public class CategoryStreamAdapter extends AbstractThreadedStreamAdapter {
    /**
     * Text placed before the parent's title on a see-all row; comes from a string resource and can
     * be replaced through setAllPrefix.
     */
    protected String allPrefix;
    /**
     * When true, root loads put an all-categories row first and each opened category gets a
     * see-all row ahead of its children.
     */
    protected boolean includeAllCategoryItem = false;
    protected CategorySelectedListener listener;
    protected boolean isSubmit = false;
    protected String fileType;
    /**
     * The single placeholder row; callers remove it before adding it, so only one copy sits at the
     * end of the list.
     */
    private CategoryState noopElement = new CategoryState();

    //fileType can be null
    public CategoryStreamAdapter(Context context, String catPath, boolean isSubmit, String fileType) {
        // Submission trees are filtered by fileType; browse trees take only the path.
        super(context, isSubmit ? new APISubmissionCategoryTreeLoader(catPath, fileType, false) : new APIBrowseCategoryTreeLoader(catPath));
        allPrefix = context.getString(R.string.category_all_from_search);
        this.isSubmit = isSubmit;

        this.fileType = fileType;
    }

    public CategoryStreamAdapter(Context context, String catPath) {
        this(context, catPath, false, null);
    }

    public void setCategorySelectedListener(CategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadMore() {
        // Once the root stream has been read and closed with items, later calls rebuild rows from
        // the items it already holds, and inStack keeps that from adding duplicates; otherwise
        // read, then close so the next call takes the first branch.
        if (getRootStream().isClosed() && getRootStream().getItems().size() > 0) {
            //We just call the onLoadMore and nothing else
            onRootStreamLoadedMore();
        } else {
            getRootStream().read(getContext(), new RootStreamLoadMoreNotifier(this));
            getRootStream().close();
        }
    }

    /**
     * The row is marked open when the request is made, before data arrives; the child stream is
     * stored under the row's stream id, which onChildStreamLoaded uses to find both the row and
     * its stream.
     */
    public void loadChild(int position) {
        ThreadItem item = getItem(position);
        if (item != null) {
            Stream<DVNTCategory> catStream =
                StreamCacher.get(
                        (isSubmit) ?
                            new APISubmissionCategoryTreeLoader(item.getId(), fileType, false) :
                            new APIBrowseCategoryTreeLoader(item.getId())
                    );
            childrenStreams.put(item.getStreamId(), catStream);
            catStream.read(getContext(), new SubStreamLoadChildNotifier(this, position, item.getStreamId()), true);
            catStream.close();
            item.setOpen(true);
        }
    }

    @Override
    public void loadMoreChildren(int position) {
        //Categories are not paginated
    }

    @Override
    public void onRootStreamLoadedMore() {
        // The optional all-categories entry has path "/" and no subcategories, so clicking it
        // selects rather than expands; it goes first in this list.
        ArrayList<DVNTCategory> items = getRootStream().getItems();
        if (includeAllCategoryItem) {
            DVNTCategory all = new DVNTCategory();
            all.setTitle(getContext().getString(R.string.search_all_categories));
            all.setCatPath("/");
            all.setParentPath("");
            all.setHasSubCategory(false);
            items.add(0, all);
        }

        for (DVNTCategory c : items) {
            Category item = new Category(c);
            // Rows with an id already shown are skipped, so repeated calls add only new
            // categories.
            if (!inStack(item)) {
                add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onRootStreamLoading() {
        state.setState(ViewState.State.LOADING);

        remove(noopElement);
        add(noopElement);
        notifyDataSetChanged();
    }

    @Override
    public void onRootStreamLoaded() {
        // Loading is over: clear the state and drop the placeholder row.
        state.setState(null);
        remove(noopElement);
    }

    @Override
    public void onRootStreamEmpty() {
        state.setState(ViewState.State.EMPTY);

        remove(noopElement);
        add(noopElement);
        notifyDataSetChanged();
    }

    @Override
    public void onRootStreamFailed(StreamLoader.ErrorType errorType, String error) {
        state.setState(ViewState.State.ERROR);
        // The error type and message are stored under the ERROR state for the error view built in
        // getView.
        Bundle bundle = new Bundle();
        bundle.putSerializable("state_error", errorType);
        bundle.putString("state_msg", error);
        state.putBundle(ViewState.State.ERROR, bundle);

        remove(noopElement);
        add(noopElement);
        notifyDataSetChanged();
    }

    @Override
    public void onChildStreamLoaded(String streamId, int position) {
        ThreadItem item = null;
        for (int i = 0; i < getCount(); i++) {
            ThreadItem candidate = getItem(i);
            if (candidate != null && streamId.equals(candidate.getStreamId())) {
                item = candidate;
                break;
            }
        }
        Stream<DVNTCategory> catStream = (item != null) ? childrenStreams.get(streamId) : null;
        if (catStream != null) {
            ArrayList<DVNTCategory> items = catStream.getItems();
            Integer head = findHead(item);
            if (!items.isEmpty()) {
                // The see-all row copies the parent's title and path and takes that path as its
                // parent, so findHead and closeChild treat it as a child; its "_see_all" id suffix
                // keeps it apart from the parent in stackSet.
                if (includeAllCategoryItem) {
                    DVNTCategory c = (DVNTCategory)item.getModel();
                    DVNTCategory all = new DVNTCategory();
                    all.setTitle(c.getTitle());
                    all.setCatPath(c.getCatPath());
                    all.setParentPath(c.getCatPath());
                    all.setHasSubCategory(false);
                    Category allCategoryItem = new Category(all);
                    allCategoryItem.setSeeAllItem(true);
                    allCategoryItem.setLevel(item.getLevel() + 1);

                    if (!inStack(allCategoryItem)) {
                        insert(allCategoryItem, ++head);
                    }
                }

                for (DVNTCategory cat : items) {
                    Category newItem = new Category(cat);
                    newItem.setLevel(1 + item.getLevel());
                    if (!inStack(newItem)) {
                        insert(newItem, ++head);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onChildStreamLoaded() {
    }

    @Override
    public void onChildStreamLoading() {
    }

    @Override
    public void onChildStreamEmpty() {
        // Submission trees get their own empty-category message.
        if(isSubmit) {
            Toast.makeText(getContext(), R.string.error_category_empty, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.error_category, Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onChildStreamFailed(StreamLoader.ErrorType errorType, String error) {
        Toast.makeText(getContext(), R.string.error_category, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView = convertView;
        // With no rows the recycled view is returned as it is, which may be null.
        if(isEmpty()) {
            return retView;
        } else {
            Category item = (Category)getItem(position);
            if(item.isStateItem()) {
                // The loading view shows when the placeholder is the first or last row; empty and
                // error views only when it is at position 0; otherwise a blank layout fills the
                // row.
                if(state.getState() == ViewState.State.LOADING && (position == 0 || position == getCount() - 1)) {
                    retView = ViewState.Helper.getLoadingView((Activity)getContext(), convertView, null);
                }
                else if(state.getState() == ViewState.State.EMPTY && position == 0) {
                    retView = ViewState.Helper.getEmptyView((Activity)getContext(), convertView, null, state);
                }
                else if(state.getState() == ViewState.State.ERROR && position == 0) {
                    retView = ViewState.Helper.getErrorView((Activity)getContext(), convertView, null, state);
                }
                else {
                    retView = (convertView != null) ? convertView : new LinearLayout(getContext());
                }
            } else {
                CategoryViewHolder viewHolder;

                // A recycled view tagged with a ViewState.State is a state view, so it is dropped
                // and a fresh category row is inflated instead.
                if(retView != null && retView.getTag() != null && retView.getTag().getClass() == ViewState.State.class) {
                    retView = null;
                }

                //if the convertview is null or we know it's not the same list then we create it again
                if(retView == null) {

                    //set the main layout to be changed per item
                    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    retView = inflater.inflate(R.layout.category_item, parent, false);

                    //create a new view holder for faster referencing
                    viewHolder = new CategoryViewHolder(retView);
                    retView.setTag(viewHolder);
                } else {
                    viewHolder = (CategoryViewHolder)retView.getTag();
                }

                //Removing orphaned stream
                String streamId = viewHolder.getId();
                if (streamId != null) {
                    childrenStreams.remove(streamId);
                }

                DVNTCategory category = item.getModel();
                if(item.isSeeAllItem) {
                    viewHolder.name.setText(allPrefix + category.getTitle());
                } else {
                    viewHolder.name.setText(category.getTitle());
                }

                // The name sits left of the select button with the same left margin at every
                // level.
                int sideMarg = (int)getContext().getResources().getDimension(R.dimen.category_level_margin);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.LEFT_OF, viewHolder.selectButton.getId());
                layoutParams.setMargins(sideMarg, 0, 0, 0);

                viewHolder.name.setLayoutParams(layoutParams);

                //Create the new background color based on the level
                Integer newColor = getContext().getResources().getColor(R.color.comment_thread_base);
                // Levels count from 1 here, and the HSV value is raised to 1/level, which
                // brightens deeper rows because value lies between 0 and 1: a value of 0.25 stays
                // 0.25 at level 0, becomes 0.5 at level 1 and about 0.63 at level 2.
                Integer level = 1 + item.getLevel();
                float[] HSV = new float[3];
                Color.colorToHSV(newColor, HSV);
                HSV[2] = (float)Math.pow(HSV[2], (double)1/level);
                newColor = Color.HSVToColor(HSV);

                //Set the new background color
                viewHolder.categoryLayout.setBackgroundColor(newColor);

                // Only leaf categories show the select button; categories with subcategories
                // expand on click instead.
                viewHolder.loader.setVisibility(View.GONE);
                if(category.getHasSubCategory()) {
                    viewHolder.selectButton.setVisibility(View.GONE);
                } else {
                    viewHolder.selectButton.setVisibility(View.VISIBLE);
                }

                // Remember this row's stream id so the next reuse of the view can drop its stream.
                viewHolder.setId(item.getStreamId());
            }
        }

        return retView;
    }

    @Override
    public boolean isEnabled(int position) {
        // The placeholder row is never enabled.
        return !isEmpty() && getItem(position) != null && !((Category)getItem(position)).isStateItem();
    }

    public void setIncludeAllCategoryItem(boolean includeAllCategoryItem) {
        this.includeAllCategoryItem = includeAllCategoryItem;
    }

    //Placeholder row for the loading, empty and error states, backed by an empty DVNTCategory
    static class CategoryState extends Category {

        CategoryState() {
            super(new DVNTCategory());
        }

        @Override
        public boolean isStateItem() {
            return true;
        }
    }

    /**
     * Caches the four views of a category row, found by the injector, plus the stream id of the
     * row it last displayed.
     */
    static class CategoryViewHolder {
        protected String id;

        @Bind(R.id.category_item_layout)
        RelativeLayout categoryLayout;
        @Bind(R.id.category_name)
        TextView name;
        @Bind(R.id.category_button)
        ImageView selectButton;
        @Bind(R.id.category_loading)
        ProgressBar loader;

        CategoryViewHolder(View v) {
            CategoryStreamAdapter$CategoryViewHolder$$ViewInjector.inject(ButterKnife.Finder.VIEW, this, v);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * A row backed by a DVNTCategory: its catPath is its id and its parentPath links it to the
     * parent row; level starts at 0 and is set when the row is inserted as a child.
     */
    static class Category implements AbstractThreadedStreamAdapter.ThreadItem<DVNTCategory> {
        protected Integer level = 0;
        protected boolean isOpen = false;
        protected boolean isSeeAllItem = false;
        protected DVNTCategory model;

        public Category(DVNTCategory cat) {
            model = cat;
        }

        @Override
        public String getId() {
            // A see-all row shares its parent's catPath, so the suffix keeps the two ids distinct.
            return (isSeeAllItem) ? model.getCatPath() + "_see_all" : model.getCatPath();
        }

        @Override
        public String getParentId() {
            return model.getParentPath();
        }

        @Override
        public String getThreadBranchId() {
            return null;
        }

        @Override
        public Boolean hasMore() {
            return false;
        }

        @Override
        public Integer getChildCount() {
            // Not a real count: 1 means the category has subcategories and can be opened, 0 means
            // a leaf or no model.
            return (model == null || !model.getHasSubCategory()) ? 0 : 1;
        }

        @Override
        public Integer getLevel() {
            return level;
        }

        @Override
        public void setShowMore(boolean b) {
            //Categories have no "show more" state
        }

        public DVNTCategory getModel() {
            return model;
        }

        @Override
        public String getStreamId() {
            // Example: catPath "/a" gives "stream_/a", and its see-all row gives
            // "stream_/a_see_all".
            return "stream_" + getId();
        }

        public Boolean isOpen() {
            return isOpen;
        }

        @Override
        public void setOpen(Boolean bool) {
            isOpen = bool;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setSeeAllItem(boolean bool) {
            this.isSeeAllItem = bool;
        }

        public boolean isSeeAllItem() {
            return isSeeAllItem;
        }

        public boolean isStateItem() {
            return false;
        }
    }

    public interface CategorySelectedListener {
        public void onSelect(DVNTCategory c);
    }

    /**
     * Open rows close, rows with subcategories load their children, and leaves go to the listener,
     * which must have been set first. A see-all row has no subcategories, so clicking it selects
     * the copy of its parent category.
     */
    public void onItemClick(int position) {
        Category c = (Category)getItem(position);
        if(c != null && c.getModel() != null) {
            if (c.isOpen()) {
                closeChild(position);
            } else {
                if (c.getChildCount() == 1) {
                    loadChild(position);
                } else {
                    listener.onSelect(c.getModel());
                }
            }
        }
    }

    public void setAllPrefix(String prefix) {
        allPrefix = prefix;
    }
}
