/*
 * Binds a success dialog made of an image, a title, a message and an ok text view inside a
 * ConstraintLayout. inflate creates the layout detached, attaches it on request, then calls bind.
 * bind requires all four ids and throws with the resource name of the first one missing. Only the
 * message and ok views are kept as public fields.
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

public final class LlamaSuccessDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * A TextView rather than a Button widget.
   */
  @NonNull
  public final TextView ok;

  private LlamaSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView llama, @NonNull TextView message, @NonNull TextView ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.ok = ok;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlamaSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.llama_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlamaSuccessDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The order is image, message, ok, then title, so a layout missing both the image and the
    // title reports only the image's id.
    missingId: {
      id = R.id.llama;
      ImageView llama = ViewBindings.findChildViewById(rootView, id);
      if (llama == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The title is required for bind to succeed even though it is not one of the public fields.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a wrong root type surfaces as
      // ClassCastException.
      return new LlamaSuccessDialogBinding((ConstraintLayout) rootView, llama, message, ok, title);
    }
    // getResourceName converts the stored numeric id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
