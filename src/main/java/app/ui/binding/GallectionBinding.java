/*
 * Gives typed access to the views of the gallection screen layout, whose root must be a
 * CoordinatorLayout. inflate creates the layout under an optional parent without attaching it,
 * attaches it only when asked, and hands the new root to bind. bind resolves each required id in a
 * fixed order and wraps four sub-areas in their own bindings: the two toolbars, the organize panel
 * and the refresh animation bar. It then returns a complete holder or throws, naming the first id
 * it could not find. getRoot and the coordinatorLayout field return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class GallectionBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is the same object as rootView, because bind casts the root once and passes the result
   * for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View delimiter;

  /**
   * Wraps the view whose id is gallection_fixed_toolbar, so the field name and the id differ.
   */
  @NonNull
  public final TitleBarBinding fixedToolbar;

  /**
   * Wraps the view whose id is gallection_toolbar, so the field name and the id differ.
   */
  @NonNull
  public final CollectionHeaderBinding galleryToolbar;

  /**
   * Holds a nested binding around the organize_panel view, not the raw view.
   */
  @NonNull
  public final MoveCopyMenuBinding organizePanel;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final ConstraintLayout premiumLayout;

  @NonNull
  public final TextView premiumMessage;

  @NonNull
  public final TextView premiumTitle;

  @NonNull
  public final DASwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView torpedoRecyclerView;

  @NonNull
  public final Button watchButton;

  /**
   * Arguments must line up with the call in bind position by position. Several neighbours share a
   * type (the two CoordinatorLayout slots, the premium TextViews), so a swap would still compile.
   */
  private GallectionBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View delimiter,
      @NonNull TitleBarBinding fixedToolbar, @NonNull CollectionHeaderBinding galleryToolbar,
      @NonNull MoveCopyMenuBinding organizePanel, @NonNull ImageView premiumIcon,
      @NonNull ConstraintLayout premiumLayout, @NonNull TextView premiumMessage,
      @NonNull TextView premiumTitle, @NonNull RefreshAnimBinding refreshAnimBar,
      @NonNull DASwipeRefreshLayout refreshLayout, @NonNull RecyclerView torpedoRecyclerView,
      @NonNull Button watchButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.delimiter = delimiter;
    this.fixedToolbar = fixedToolbar;
    this.galleryToolbar = galleryToolbar;
    this.organizePanel = organizePanel;
    this.premiumIcon = premiumIcon;
    this.premiumLayout = premiumLayout;
    this.premiumMessage = premiumMessage;
    this.premiumTitle = premiumTitle;
    this.refreshLayout = refreshLayout;
    this.torpedoRecyclerView = torpedoRecyclerView;
    this.watchButton = watchButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static GallectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params for the new root.
    // Whether the root is attached is left to attachToParent.
    View root = inflater.inflate(R.layout.fragment_gallection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the new root, never the parent, whether or not the root was attached.
    return bind(root);
  }

  /**
   * Lookups run in this order: appBar, delimiter, the two toolbars, organize_panel, the four
   * premium views, refresh_anim_bar, refresh_layout, torpedo_recycler_view, watch_button. Example:
   * if premium_title is missing, id holds R.id.premium_title when that lookup returns null, and
   * the message names it. refresh_anim_bar and the views after it are never searched.
   */
  @NonNull
  public static GallectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast runs only after appBar is found. A root that is not a CoordinatorLayout then
      // fails here with ClassCastException, not with the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.gallection_fixed_toolbar;
      View gallectionFixedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gallectionFixedToolbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar view is found, before any later id is checked.
      TitleBarBinding binding_gallectionFixedToolbar = TitleBarBinding.bind(gallectionFixedToolbar);

      id = R.id.gallection_toolbar;
      View gallectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gallectionToolbar == null) {
        break missingId;
      }
      CollectionHeaderBinding binding_gallectionToolbar = CollectionHeaderBinding.bind(gallectionToolbar);

      id = R.id.organize_panel;
      View organizePanel = ViewBindings.findChildViewById(rootView, id);
      if (organizePanel == null) {
        break missingId;
      }
      MoveCopyMenuBinding binding_organizePanel = MoveCopyMenuBinding.bind(organizePanel);

      id = R.id.premium_icon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.premium_layout;
      ConstraintLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.premium_message;
      TextView premiumMessage = ViewBindings.findChildViewById(rootView, id);
      if (premiumMessage == null) {
        break missingId;
      }

      id = R.id.premium_title;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      id = R.id.refresh_anim_bar;
      View refreshAnimBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimBar == null) {
        break missingId;
      }
      // Like the other nested bindings, this one is built only after refresh_anim_bar is found. A
      // missing refresh_anim_bar stops bind here.
      RefreshAnimBinding binding_refreshAnimBar = RefreshAnimBinding.bind(refreshAnimBar);

      id = R.id.refresh_layout;
      DASwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.torpedo_recycler_view;
      RecyclerView torpedoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (torpedoRecyclerView == null) {
        break missingId;
      }

      id = R.id.watch_button;
      Button watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // coordinatorLayout fills both the root argument and the coordinatorLayout argument.
      return new GallectionBinding(coordinatorLayout, appBar, coordinatorLayout, delimiter,
          binding_gallectionFixedToolbar, binding_gallectionToolbar, binding_organizePanel,
          premiumIcon, premiumLayout, premiumMessage, premiumTitle, binding_refreshAnimBar,
          refreshLayout, torpedoRecyclerView, watchButton);
    }
    // This is reached only through a break, with id left at the lookup that failed.
    // getResourceName turns that id into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
