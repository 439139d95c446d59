/*
 * Binds the da_snackbar layout: a ConstraintLayout root with an action text, an icon and a message
 * text. bind looks these up in that order and throws NullPointerException naming the first one
 * missing. Otherwise it returns a binding whose container field is the root itself.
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

public final class SnackbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout container;

  private SnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView icon, @NonNull TextView messageText,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.icon = icon;
    this.messageText = messageText;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(com.zenvovio.android.damobile.R.layout.da_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup records its id first, so a break exits with the id of the first missing view.
    missingId: {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.zenvovio.android.damobile.R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // container is simply the cast root, so container and getRoot() return the same instance; a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new SnackbarBinding((ConstraintLayout) rootView, actionText, icon, messageText,
          container);
    }
    // Example: if action_text and icon exist but message_text does not, id holds the message_text
    // id and the message ends in id/message_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
