/*
 * Gives typed access to one bottom sheet row: its ConstraintLayout root, a text view and an icon.
 * inflate loads the row layout detached, attaches it only when asked, and passes the root to bind.
 * bind looks up both children by id and builds the binding only if both exist; otherwise it throws
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class BottomSheetRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView icon;

  private BottomSheetRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rowLayout, @NonNull TextView buttonText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.rowLayout = rowLayout;
    this.buttonText = buttonText;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRowBinding bind(@NonNull View rootView) {
    // The cast comes before the lookups, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child is searched.
    ConstraintLayout rowLayout = (ConstraintLayout) rootView;

    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried and skips
    // the return, so reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new BottomSheetRowBinding((ConstraintLayout) rootView, rowLayout, buttonText, icon);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view,
    // for example an entry ending in ":id/icon" when only the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
