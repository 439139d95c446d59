/*
 * Checks that an already-inflated ConstraintLayout contains premium_paid_icon,
 * premium_paid_message and premium_paid_title, and wraps that root. There is no inflate method, so
 * callers inflate the layout elsewhere and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class PremiumPaidViewBinding {
  /**
   * Returned by getRoot; this is the only view reference the binding stores.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private PremiumPaidViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView premiumPaidIcon, @NonNull TextView premiumPaidMessage,
      @NonNull TextView premiumPaidTitle) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run icon, message, then title. The first null leaves id at that view's id, so with the
   * message missing the exception names premium_paid_message and the title is never searched.
   */
  @NonNull
  public static PremiumPaidViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.premium_paid_icon;
      ImageView premiumPaidIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumPaidIcon == null) {
        break missingId;
      }

      id = R.id.premium_paid_message;
      TextView premiumPaidMessage = ViewBindings.findChildViewById(rootView, id);
      if (premiumPaidMessage == null) {
        break missingId;
      }

      id = R.id.premium_paid_title;
      TextView premiumPaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumPaidTitle == null) {
        break missingId;
      }

      return new PremiumPaidViewBinding((ConstraintLayout) rootView, premiumPaidIcon,
          premiumPaidMessage, premiumPaidTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
