/*
 * Binds the search deviants list, whose root is a DASwipeRefreshLayout holding a RecyclerView and
 * an included refresh animation bar. inflate inflates the layout and calls bind. bind requires the
 * list and the bar, wraps the bar in a RefreshAnimBinding, and reuses the root as the swipe
 * layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;

public final class SearchDeviantsBinding {
  /**
   * Same object as swipeRefreshLayout; both come from the one cast in bind.
   */
  private final DASwipeRefreshLayout rootView;

  public final RecyclerView deviantsRecyclerView;

  public final DASwipeRefreshLayout swipeRefreshLayout;

  /**
   * refreshAnimBar is accepted but not stored, so callers reach the bar only through the view
   * tree.
   */
  private SearchDeviantsBinding(DASwipeRefreshLayout rootView,
      RecyclerView deviantsRecyclerView, RefreshAnimBinding refreshAnimBar,
      DASwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.deviantsRecyclerView = deviantsRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public DASwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static SearchDeviantsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_deviants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchDeviantsBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deviants_recycler_view;
      RecyclerView deviantsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (deviantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_anim_bar;
      View refreshAnimBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimBar == null) {
        break missingId;
      }
      // The bar must exist for bind to succeed, and its nested binding is created here, before the
      // root cast.
      RefreshAnimBinding binding_refreshAnimBar = RefreshAnimBinding.bind(refreshAnimBar);

      // No lookup: the root is the swipe layout, so a root of another class throws
      // ClassCastException here after both children were found.
      DASwipeRefreshLayout swipeRefreshLayout = (DASwipeRefreshLayout) rootView;

      // The same cast root fills both the rootView and swipeRefreshLayout slots.
      return new SearchDeviantsBinding(swipeRefreshLayout, deviantsRecyclerView,
          binding_refreshAnimBar, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
