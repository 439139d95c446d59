/*
 * Binds the views and click handlers of a DiscoverySearchFragment layout onto the fragment, after
 * the parent binder has bound its own fields, and clears those field references again in unbind.
 * Required views make the finder fail when they are absent from the layout. Optional views may
 * come back null, and their click listeners are attached only when the view exists.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

public class DiscoverySearchFragment$$ViewBinder<T extends DiscoverySearchFragment> extends HomeBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so inherited fields are set before the fields of this subclass.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.discovery_fullscreen_view, "field 'pager'");
    target.pager = finder.castView(view, R.id.discovery_fullscreen_view, "field 'pager'");
    view = finder.findRequiredView(source, R.id.da_text_tab_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.da_text_tab_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.category_selector, "field 'categorySelectorLayout'");
    target.categorySelectorLayout = finder.castView(view, R.id.category_selector, "field 'categorySelectorLayout'");
    // searched_text is looked up as optional because the header that holds it may not have been
    // inflated. The null check below keeps the listener from being set on a missing view.
    view = finder.findOptionalView(source, R.id.searched_text, null);
    target.searchedText = finder.castView(view, R.id.searched_text, "field 'searchedText'");
    if (view != null) {
      // DebouncingOnClickListener merges rapid repeated taps into a single call on the target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onSearchInputClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.searched_category_tab_title, null);
    target.searchedCategoryBarTitle = finder.castView(view, R.id.searched_category_tab_title, "field 'searchedCategoryBarTitle'");
    view = finder.findOptionalView(source, R.id.category_title, null);
    target.browseCategoryTitle = finder.castView(view, R.id.category_title, "field 'browseCategoryTitle'");
    view = finder.findOptionalView(source, R.id.category_menu_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.openCategoryBurgerMenu();
        }
      });
    }
    // Unlike the menu button above, the outer burger area is required, so binding fails if the
    // layout lacks it.
    view = finder.findRequiredView(source, R.id.category_burger_outer, "method 'closeCategoryBurgerMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.closeCategoryBurgerMenu();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only field references are cleared here; the click listeners set in bind are not removed.
    super.unbind(target);

    target.pager = null;
    target.indicator = null;
    target.categorySelectorLayout = null;
    target.searchedText = null;
    target.searchedCategoryBarTitle = null;
    target.browseCategoryTitle = null;
  }
}
