/*
 * Wraps an existing premium notice tree and exposes only its root. bind still requires the icon,
 * message and title ids to be present in a fixed order, so it works as a layout check before the
 * binding is created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * Binding for the premium core notice.
 */
@SuppressWarnings("ALL")
public final class PremiumCoreBinding {
  /**
   * The only field; the child views are checked in bind but not kept.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private PremiumCoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView premiumCoreIcon, @NonNull TextView premiumCoreMessage,
      @NonNull TextView premiumCoreTitle) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumCoreBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labelled block, leaving id set to the id that failed.
    missingId: {
      id = R.id.premium_core_icon;
      ImageView premiumCoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumCoreIcon == null) {
        break missingId;
      }

      id = R.id.premium_core_message;
      TextView premiumCoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (premiumCoreMessage == null) {
        break missingId;
      }

      id = R.id.premium_core_title;
      TextView premiumCoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumCoreTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new PremiumCoreBinding((ConstraintLayout) rootView, premiumCoreIcon, premiumCoreMessage, premiumCoreTitle);
    }
    // The message names the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
