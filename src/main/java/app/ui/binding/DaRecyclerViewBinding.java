/*
 * Binds the da_recycler_view layout, whose root is itself the swipe-refresh container, to typed
 * fields for its list and refresh views. inflate creates the view tree and always finishes in
 * bind. bind looks up each required child and builds the instance only if every one is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;

public final class DaRecyclerViewBinding {
  private final DASwipeRefreshLayout rootView;

  public final RecyclerView recyclerView;

  public final DASwipeRefreshLayout refreshLayout;

  private DaRecyclerViewBinding(DASwipeRefreshLayout rootView, RecyclerView recyclerView,
      DASwipeRefreshLayout refreshLayout, RefreshAnimBinding refreshAnimBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public DASwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static DaRecyclerViewBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so a break out of the labelled block lets the final
    // exception name the first view not found.
    int id;
    missingId: {
      id = R.id.da_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.da_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The root doubles as the refresh layout, so a root of any other type throws
      // ClassCastException here.
      DASwipeRefreshLayout refreshLayout = (DASwipeRefreshLayout) rootView;

      View refreshAnimBar;
      id = R.id.refresh_anim_bar;
      refreshAnimBar = ViewBindings.findChildViewById(rootView, R.id.refresh_anim_bar);
      if (refreshAnimBar == null) {
        break missingId;
      }
      // The refresh animation bar is wrapped in its own nested binding, built from the child view
      // just found.
      RefreshAnimBinding binding_refreshAnimBar = RefreshAnimBinding.bind(refreshAnimBar);

      return new DaRecyclerViewBinding((DASwipeRefreshLayout) rootView, recyclerView, refreshLayout,
          binding_refreshAnimBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static DaRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view; it is added by
    // hand below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.da_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
