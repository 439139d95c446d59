/*
 * Wraps an existing overlay view tree, with no inflate method, and exposes its block button and
 * unhide control. bind looks up five required children by id in a fixed order, and uses the root
 * itself as the overlay container. It either returns a complete binding or throws naming the first
 * missing id.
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

/**
 * Binding for the hidden deviation overlay.
 */
@SuppressWarnings("ALL")
public final class HiddenDeviationBinding {
  /**
   * Root of the bound tree, which is also the overlay container; it is readable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button blockButton;

  /**
   * Typed as TextView, so the unhide control is a text view rather than a Button widget.
   */
  @NonNull
  public final TextView unhideButton;

  /**
   * Also receives the message, overlay, title and icon views; of the views bind found, only the
   * block and unhide controls are kept.
   */
  private HiddenDeviationBinding(@NonNull ConstraintLayout rootView, @NonNull Button blockButton,
      @NonNull TextView hiddenMessage, @NonNull ConstraintLayout hiddenOverlay,
      @NonNull TextView hiddenTitle, @NonNull ImageView icon, @NonNull TextView unhideButton) {
    this.rootView = rootView;
    this.blockButton = blockButton;
    this.unhideButton = unhideButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenDeviationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labelled block, leaving id set to the id that failed.
    missingId: {
      id = R.id.block_button;
      Button blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.hidden_message;
      TextView hiddenMessage = ViewBindings.findChildViewById(rootView, id);
      if (hiddenMessage == null) {
        break missingId;
      }

      // The overlay is the root itself, not looked up by id, because findChildViewById searches
      // only the root's children and would never return the root. This step has no null check, and
      // it throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout hiddenOverlay = (ConstraintLayout) rootView;

      id = R.id.hidden_title;
      TextView hiddenTitle = ViewBindings.findChildViewById(rootView, id);
      if (hiddenTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.unhide_button;
      TextView unhideButton = ViewBindings.findChildViewById(rootView, id);
      if (unhideButton == null) {
        break missingId;
      }

      return new HiddenDeviationBinding((ConstraintLayout) rootView, blockButton, hiddenMessage, hiddenOverlay, hiddenTitle, icon, unhideButton);
    }
    // getResourceName gives the package:type/entry name of the first missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
