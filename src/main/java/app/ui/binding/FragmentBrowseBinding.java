/*
 * Holds typed references to the views of the browse screen layout, so callers skip repeated id
 * lookups. inflate builds the view tree from the layout and passes its root to bind, and bind can
 * also wrap a tree that already exists. bind looks up each required child by id in a fixed order
 * and then builds the binding, or throws on the first id it cannot find, so a returned instance
 * has every field set. The recycler section is exposed through its own nested binding rather than
 * as a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for {@link R.layout#fragment_browse}
 */
@SuppressWarnings("ALL")
public final class FragmentBrowseBinding {
  /**
   * Root of the bound tree, stored as the CoordinatorLayout that bind casts it to and readable
   * only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Not a view: the binding that DaRecyclerViewBinding.bind built from the view found under the
   * browseTorpedo id.
   */
  @NonNull
  public final DaRecyclerViewBinding browseTorpedo;

  @NonNull
  public final TextView searchBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView topicsStrip;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentBrowseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull DaRecyclerViewBinding browseTorpedo,
      @NonNull TextView searchBar, @NonNull Toolbar toolbar, @NonNull RecyclerView topicsStrip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.browseTorpedo = browseTorpedo;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
    this.topicsStrip = topicsStrip;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while the
    // layout's own root is returned, so bind always gets that root and never the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below, and id then
    // holds the id of the lookup that failed. findChildViewById searches only the root's children,
    // so a root that is not a ViewGroup fails at the first id, appBar.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.browseTorpedo;
      View browseTorpedo = ViewBindings.findChildViewById(rootView, id);
      if (browseTorpedo == null) {
        break missingId;
      }
      DaRecyclerViewBinding binding_browseTorpedo = DaRecyclerViewBinding.bind(browseTorpedo);

      id = R.id.searchBar;
      TextView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topicsStrip;
      RecyclerView topicsStrip = ViewBindings.findChildViewById(rootView, id);
      if (topicsStrip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given tree is not a CoordinatorLayout.
      return new FragmentBrowseBinding((CoordinatorLayout) rootView, appBar, binding_browseTorpedo, searchBar, toolbar, topicsStrip);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. Only
    // the first missing view in lookup order is reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
