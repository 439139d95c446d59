package com.zenvovio.android.damobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.DeviationCompositeModel;
import com.zenvovio.android.damobile.util.deviation.DeviationPanelTab;
import com.zenvovio.android.damobile.view.CommentsLayout;
import com.zenvovio.android.damobile.view.deviationtab.DeviationInfoLayout;
import com.zenvovio.android.damobile.view.deviationtab.FavouritesLoggedInLayout;
import com.zenvovio.android.damobile.view.deviationtab.FavouritesLoggedOutLayout;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

/**
 * Pager adapter for the panel under a deviation's full view: one page per DeviationPanelTab
 * (info, comments, favourites). The pages are built for the deviation of the composite model set
 * last; until one is set the panel has no pages. notifyDataSetChanged rebuilds every page.
 */
public class DeviationPanelTabsPagerAdapter extends PagerAdapter {

    private DeviationCompositeModel compositeModel;
    /**
     * A comment (from a notification) the comments page opens around, or null for the whole thread.
     */
    private String commentsSource;
    /**
     * Set when a fave was asked for before the favourites page existed; the next favourites page
     * applies it.
     */
    private boolean refreshFavourites = false;

    public void setCompositeModel(DeviationCompositeModel compositeModel) {
        this.compositeModel = compositeModel;
    }

    public void setCommentsSource(String commentsSource) {
        this.commentsSource = commentsSource;
    }

    public void setRefreshFavourites(boolean refreshFavourites) {
        this.refreshFavourites = refreshFavourites;
    }

    @Override
    public int getCount() {
        return compositeModel == null ? 0 : DeviationPanelTab.values().length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        DVNTDeviation deviation = compositeModel.getDeviation();
        View page;

        switch (DeviationPanelTab.fromIndex(position)) {
            case TAB_COMMENT:
                CommentsLayout.InstanceBuilder builder = new CommentsLayout.InstanceBuilder()
                        .setType(CommentType.DEVIATION_COMMENT)
                        .setId(deviation.getId())
                        .setTitle(deviation.getTitle());
                if (commentsSource != null) {
                    builder.setContextId(commentsSource);
                }
                page = builder.build(context);
                // The fragment finds the comments page by this tag
                page.setTag("comments_tab");
                break;
            case TAB_FAV:
                if (DVNTAsyncAPI.isUserSession(context)) {
                    page = new FavouritesLoggedInLayout(context, compositeModel, refreshFavourites);
                    refreshFavourites = false;
                    // The fragment finds the favourites page by this tag
                    page.setTag("logged_in_fave_layout");
                } else {
                    page = new FavouritesLoggedOutLayout(context, container);
                }
                break;
            case TAB_INFO:
            default:
                page = new DeviationInfoLayout(context, compositeModel, container);
                break;
        }

        container.addView(page);
        return page;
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
        // A new composite model means new pages, so every page is rebuilt on a change
        return POSITION_NONE;
    }
}
