/*
 * Binds the users list screen to typed fields: a CoordinatorLayout holding an app bar with a
 * toolbar icon, title and count, above a swipe-refresh list. inflate builds the tree and passes it
 * to bind. bind looks up eight children in order and throws naming the first missing one;
 * otherwise it returns a single instance over them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentUsersListBinding {
  private final CoordinatorLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * Unlike DaRecyclerViewBinding, the refresh layout here is a child found by ID, not the root
   * itself.
   */
  public final DASwipeRefreshLayout refreshLayout;

  public final ImageView toolbarIcon;

  public final TextView toolbarTitle;

  public final TextView toolbarTitleCount;

  private FragmentUsersListBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      RecyclerView recyclerView, RefreshAnimBinding refreshAnimBar,
      DASwipeRefreshLayout refreshLayout, Toolbar toolbar, ImageView toolbarIcon,
      TextView toolbarTitle, TextView toolbarTitleCount) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleCount = toolbarTitleCount;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentUsersListBinding bind(View rootView) {
    // Updated before each lookup so the exception after the labelled block reports exactly the ID
    // that came back null.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Found as a plain View and then wrapped by RefreshAnimBinding, the same way
      // DaRecyclerViewBinding handles its refresh bar.
      View refreshAnimBar;
      id = R.id.refresh_anim_bar;
      refreshAnimBar = ViewBindings.findChildViewById(rootView, R.id.refresh_anim_bar);
      if (refreshAnimBar == null) {
        break missingId;
      }
      RefreshAnimBinding binding_refreshAnimBar = RefreshAnimBinding.bind(refreshAnimBar);

      id = R.id.refresh_layout;
      // Looked up after refresh_anim_bar, so if both are missing the message names
      // refresh_anim_bar.
      DASwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, R.id.toolbarIcon);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitleCount;
      TextView toolbarTitleCount = ViewBindings.findChildViewById(rootView, R.id.toolbarTitleCount);
      if (toolbarTitleCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups passed. The root must be a CoordinatorLayout, or this
      // cast throws ClassCastException.
      return new FragmentUsersListBinding((CoordinatorLayout) rootView, appBar, recyclerView,
          binding_refreshAnimBar, refreshLayout, toolbar, toolbarIcon, toolbarTitle,
          toolbarTitleCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static FragmentUsersListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is not attached here; it is added below only when attachToParent is true, and then
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_users_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
