/*
 * Binds an existing dialog view to its close ImageView, its submit Button and its title TextView,
 * offering only bind. Only these three children are stored, so callers keep their own reference to
 * the root they pass in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class SubmitDialogBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView title;

  private SubmitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull Button submitButton, @NonNull TextView title) {
    this.closeButton = closeButton;
    this.submitButton = submitButton;
    this.title = title;
  }

  @NonNull
  public static SubmitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      // The lookup is assigned to Button, so the view with R.id.submit_button in this layout must
      // be a Button, or a ClassCastException is thrown.
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast still applies, so a root of another type throws
      // ClassCastException here even though only the children are stored.
      return new SubmitDialogBinding((ConstraintLayout) rootView, closeButton, submitButton, title);
    }
    // Reached only through a break; id names the first of the three views not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
