/*
 * Binds the home_toolbar layout, whose root is a CollapsingToolbarLayout, to its buttons panel,
 * image, badge view, title and Toolbar. inflate creates the tree and calls bind. bind looks up
 * five children in order, wraps the buttons_panel view in a DeviationsPostsBinding, and throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class HomeToolbarBinding {
  @NonNull
  private final CollapsingToolbarLayout rootView;

  /**
   * A DeviationsPostsBinding built over the buttons_panel view, not the view itself.
   */
  @NonNull
  public final DeviationsPostsBinding buttonsPanel;

  @NonNull
  public final ImageView homeToolbarImage;

  /**
   * Typed only as View, so any widget type is accepted under id newBadge.
   */
  @NonNull
  public final View newBadge;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private HomeToolbarBinding(@NonNull CollapsingToolbarLayout rootView,
      @NonNull DeviationsPostsBinding buttonsPanel, @NonNull ImageView homeToolbarImage,
      @NonNull View newBadge, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonsPanel = buttonsPanel;
    this.homeToolbarImage = homeToolbarImage;
    this.newBadge = newBadge;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.buttons_panel;
      View buttonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPanel == null) {
        break missingId;
      }
      // Reached only after the buttons_panel lookup succeeded, so the nested bind never receives
      // null from this method.
      DeviationsPostsBinding binding_buttonsPanel = DeviationsPostsBinding.bind(buttonsPanel);

      id = R.id.homeToolbarImage;
      ImageView homeToolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbarImage == null) {
        break missingId;
      }

      id = R.id.newBadge;
      View newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar is the androidx.appcompat widget; a platform Toolbar under this id would fail the
      // cast on assignment with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a
      // CollapsingToolbarLayout.
      return new HomeToolbarBinding((CollapsingToolbarLayout) rootView, binding_buttonsPanel,
          homeToolbarImage, newBadge, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
