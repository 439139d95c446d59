/*
 * Binds R.layout.strip_gallections, whose root is a LinearLayoutCompat, to a divider, a header
 * TextView and a RecyclerView. inflate builds the tree and defers to bind. bind checks the three
 * IDs in order and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class StripGallectionsBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, so any view class carrying R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView recyclerView;

  private StripGallectionsBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull TextView header, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StripGallectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only on request; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.strip_gallections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StripGallectionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it identifies which of the three
    // children was missing.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other root type throws ClassCastException here.
      return new StripGallectionsBinding((LinearLayoutCompat) rootView, divider, header,
          recyclerView);
    }
    // Throws with the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
