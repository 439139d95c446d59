/*
 * Fills the folder-name view field of a fave-folder row's holder: bind finds the view by id in the
 * source and casts it, and unbind sets the field back to null.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;

/**
 * Binds DeviationFavePanelAdapter.FolderViewHolder's @Bind field to item_deviation_fave_folder.
 */
public class DeviationFavePanelAdapter$FolderViewHolder$$ViewBinder<T extends DeviationFavePanelAdapter.FolderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favFolderName, "field 'favFolderName'");
    target.favFolderName = finder.castView(view, R.id.favFolderName, "field 'favFolderName'");
  }

  /**
   * This drops the holder's only bound view reference, the one bind set.
   */
  @Override public void unbind(T target) {
    target.favFolderName = null;
  }
}
