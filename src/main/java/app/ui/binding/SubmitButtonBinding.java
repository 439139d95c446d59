/*
 * Binds the submit button layout, whose root is a FrameLayout. inflate builds the tree and passes
 * its root to bind, and bind requires a child with the submit_button_text id. Only the root is
 * kept, so the text view is checked but not exposed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * Binding for {@link R.layout#feed_submit_button}
 */
@SuppressWarnings("ALL")
public final class SubmitButtonBinding {
  /**
   * Sole field, returned by getRoot; the text view that bind finds is not stored.
   */
  @NonNull
  private final FrameLayout rootView;

  private SubmitButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView submitButtonText) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root for bind; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_submit_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitButtonBinding bind(@NonNull View rootView) {
    int id;
    // If the text child is missing, break leaves the block and id names it in the exception.
    missingId: {
      id = R.id.submit_button_text;
      TextView submitButtonText = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new SubmitButtonBinding((FrameLayout) rootView, submitButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
