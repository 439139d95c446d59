/*
 * Binds an already-inflated ConstraintLayout that must contain a delimiter, a watch button and
 * three watcher views: an icon, a message and a title. bind checks all five in order and throws
 * naming the first absent one. The returned binding exposes the delimiter and the button as fields
 * and the root through getRoot. There is no inflate method, so the caller inflates the layout.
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

public final class PremiumWatchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final Button premiumWatchButton;

  private PremiumWatchBinding(@NonNull ConstraintLayout rootView, @NonNull View delimiter,
      @NonNull Button premiumWatchButton, @NonNull ImageView premiumWatchersIcon,
      @NonNull TextView premiumWatchersMessage, @NonNull TextView premiumWatchersTitle) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.premiumWatchButton = premiumWatchButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All five ids must be present for bind to return. For instance, a layout without
   * premium_watchers_title passes four lookups and then throws naming that id.
   */
  @NonNull
  public static PremiumWatchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.premium_watch_button;
      Button premiumWatchButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumWatchButton == null) {
        break missingId;
      }

      id = R.id.premium_watchers_icon;
      ImageView premiumWatchersIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumWatchersIcon == null) {
        break missingId;
      }

      id = R.id.premium_watchers_message;
      TextView premiumWatchersMessage = ViewBindings.findChildViewById(rootView, id);
      if (premiumWatchersMessage == null) {
        break missingId;
      }

      id = R.id.premium_watchers_title;
      TextView premiumWatchersTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumWatchersTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every lookup, so a root of another type with all
      // five children present gives ClassCastException.
      return new PremiumWatchBinding((ConstraintLayout) rootView, delimiter, premiumWatchButton,
          premiumWatchersIcon, premiumWatchersMessage, premiumWatchersTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
