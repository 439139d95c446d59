/*
 * Binds the what's-new notification layout, keeping only the close image as a field, while bind
 * also requires a logo, message, open text and title. inflate creates the view tree and calls
 * bind; bind checks the five ids in order and builds the binding on a ConstraintLayout root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.zenvovio.android.damobile.R;

public final class NotificationWhatsNewBinding {
  private final ConstraintLayout rootView;

  public final ImageView close;

  /**
   * Only close is stored; the other four views are passed because their presence is part of a
   * successful bind.
   */
  private NotificationWhatsNewBinding(ConstraintLayout rootView, ImageView close,
      ImageView logo, TextView message, TextView open,
      TextView title) {
    this.rootView = rootView;
    this.close = close;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NotificationWhatsNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent before bind, so a failed bind still leaves the
    // view attached.
    View root = inflater.inflate(R.layout.notification_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationWhatsNewBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The check order is close, logo, message, open, title, and only the first absent one is
    // reported.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new NotificationWhatsNewBinding((ConstraintLayout) rootView, close, logo, message, open, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
