/*
 * Binds the collections header layout to typed references for its count and header text views.
 * inflate builds the layout and hands its root to bind. bind looks up each required child by id
 * and builds the holder only when all of them are found. The root must be a ConstraintLayout,
 * which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class CollectionsHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviationsCount;

  @NonNull
  public final TextView deviationsHeader;

  private CollectionsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviationsCount, @NonNull TextView deviationsHeader) {
    this.rootView = rootView;
    this.deviationsCount = deviationsCount;
    this.deviationsHeader = deviationsHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without adding it. The addView below attaches it only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.collections_header_with_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionsHeaderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with id naming it.
    int id;
    missingId: {
      id = R.id.deviations_count;
      TextView deviationsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviationsCount == null) {
        break missingId;
      }

      id = R.id.deviations_header;
      TextView deviationsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviationsHeader == null) {
        break missingId;
      }

      return new CollectionsHeaderBinding((ConstraintLayout) rootView, deviationsCount,
          deviationsHeader);
    }
    // getResourceName gives the full name in package:id/entry form. If both children are absent,
    // the message names deviations_count, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
