/*
 * Connects UserProfileCardStats to its five counter text views. bind finds each required view by
 * id, casts it to TextView and stores it on the target; unbind nulls them again. A missing or
 * wrongly typed view makes bind fail with the quoted field description.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class UserProfileCardStats$$ViewBinder<T extends UserProfileCardStats> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.numDeviations = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num_deviations, "field 'numDeviations'"), R.id.num_deviations, "field 'numDeviations'");
        target.numComments = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num_comments, "field 'numComments'"), R.id.num_comments, "field 'numComments'");
        target.numPageviews = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num_pageviews, "field 'numPageviews'"), R.id.num_pageviews, "field 'numPageviews'");
        target.numFavs = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num_favs, "field 'numFavs'"), R.id.num_favs, "field 'numFavs'");
        target.numWatchers = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num_watchers, "field 'numWatchers'"), R.id.num_watchers, "field 'numWatchers'");
    }

    @Override
    public void unbind(T target) {
        // Every counter field is null after unbind, so the stats view must be bound again before
        // its counters are set.
        target.numDeviations = null;
        target.numComments = null;
        target.numPageviews = null;
        target.numFavs = null;
        target.numWatchers = null;
    }
}
