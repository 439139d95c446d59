/*
 * Binds R.layout.fragment_profile_favorites, whose root is a FrameLayout, to a RecyclerView list
 * of deviations and to an empty-state NestedScrollView with its title, message and submit button.
 * inflate builds the tree and defers to bind. bind looks up five children in a fixed order and
 * throws naming the first absent ID. All fields are final, so the binding reflects the tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ProfileFavoritesBinding {
  /**
   * Typed as FrameLayout, not ConstraintLayout, so getRoot returns a FrameLayout and callers can
   * rely on that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView deviationsRecyclerView;

  @NonNull
  public final NestedScrollView emptyState;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final TextView emptyStateTitle;

  @NonNull
  public final TextView submitButton;

  private ProfileFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView deviationsRecyclerView, @NonNull NestedScrollView emptyState,
      @NonNull TextView emptyStateMessage, @NonNull TextView emptyStateTitle,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.deviationsRecyclerView = deviationsRecyclerView;
    this.emptyState = emptyState;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateTitle = emptyStateTitle;
    this.submitButton = submitButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when attachToParent is true; in that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_profile_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup; a break leaves it on the missing view. For example, an
    // absent empty_state_title stops the search after three lookups have succeeded.
    missingId: {
      id = R.id.deviationsRecyclerView;
      RecyclerView deviationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state;
      NestedScrollView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ProfileFavoritesBinding((FrameLayout) rootView, deviationsRecyclerView, emptyState,
          emptyStateMessage, emptyStateTitle, submitButton);
    }
    // Reports the missing view by resource name instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
