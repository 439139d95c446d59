/*
 * Puts the three views of an inflated explore row into an ExploreAdapter.TorpedoViewHolder, and
 * takes them out again. inject looks up each view by id through the ButterKnife Finder and casts
 * it to the field's type. reset sets the same three fields back to null.
 */
package com.zenvovio.android.damobile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.TorpedoPreview;

import me.grantland.widget.AutofitTextView;

public class ExploreAdapter$TorpedoViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ExploreAdapter.TorpedoViewHolder target, Object source) {
    View view;
    // The quoted text names the holder field in the error that findRequiredView raises when source
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.item_title, "field 'title'");
    target.title = (AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.expore_item_grid, "field 'torpedoPreview'");
    target.torpedoPreview = (TorpedoPreview) view;
    view = finder.findRequiredView(source, R.id.explore_item_sponsor, "field 'sponsor'");
    target.sponsor = (TextView) view;
  }

  public static void reset(ExploreAdapter.TorpedoViewHolder target) {
    target.title = null;
    target.torpedoPreview = null;
    target.sponsor = null;
  }
}
