/*
 * Binds the text_edit_line layout, a ConstraintLayout holding a Material TextInputLayout, a
 * TextInputEditText and an ImageView. inflate creates the layout and defers to bind, which finds
 * edit, icon and layout in that order and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextEditLineBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own id, independently of the layout field; bind does not check that this edit
   * sits inside that TextInputLayout.
   */
  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final ImageView icon;

  /**
   * The field named layout is the TextInputLayout with id layout, not the root; the root is
   * available only through getRoot.
   */
  @NonNull
  public final TextInputLayout layout;

  private TextEditLineBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText edit,
      @NonNull ImageView icon, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.edit = edit;
    this.icon = icon;
    this.layout = layout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.edit;
      TextInputEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all three lookups, so it is reached only when
      // every child exists.
      return new TextEditLineBinding((ConstraintLayout) rootView, edit, icon, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The root is added to parent before bind runs, so if a child is missing the exception is thrown
   * while the root is already inside parent.
   */
  @NonNull
  public static TextEditLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_edit_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
