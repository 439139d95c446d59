/*
 * Holds typed references to the empty-feed layout's ConstraintLayout root and its message, title
 * and image views. inflate builds the layout and hands the new root to bind. bind looks up each
 * child by id and either returns a complete binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class FeedEmptyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  private FeedEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull TextView title, @NonNull ImageView image) {
    this.rootView = rootView;
    this.message = message;
    this.title = title;
    this.image = image;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the root's layout params while still
    // returning the inflated root. Attaching happens separately below, so bind always receives
    // that root and never the parent.
    View root = inflater.inflate(R.layout.feed_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedEmptyBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    // Any failed lookup breaks to the shared error path with id still set to the id that failed.
    missingId: {
      id = R.id.empty_state_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FeedEmptyBinding((ConstraintLayout) rootView, message, title, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
