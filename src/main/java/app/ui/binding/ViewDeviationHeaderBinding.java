/*
 * Binds a header view showing a title, publish date, view stats and a subscription icon with its
 * text, all inside a ConstraintLayout. inflate builds the layout detached, optionally attaches it,
 * then calls bind. bind finds five ids in order, keeps each as a public field, and throws naming
 * the first id that is missing.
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

public final class ViewDeviationHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviationTitle;

  @NonNull
  public final TextView publishDate;

  @NonNull
  public final ImageView subscriptionIcon;

  @NonNull
  public final TextView subscriptionText;

  @NonNull
  public final TextView viewStats;

  private ViewDeviationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviationTitle, @NonNull TextView publishDate,
      @NonNull ImageView subscriptionIcon, @NonNull TextView subscriptionText,
      @NonNull TextView viewStats) {
    this.rootView = rootView;
    this.deviationTitle = deviationTitle;
    this.publishDate = publishDate;
    this.subscriptionIcon = subscriptionIcon;
    this.subscriptionText = subscriptionText;
    this.viewStats = viewStats;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the header's own root, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.view_deviation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviationHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view's id, so the message after the block
    // names the first missing view in this order.
    missingId: {
      id = R.id.deviationTitle;
      TextView deviationTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviationTitle == null) {
        break missingId;
      }

      id = R.id.publishDate;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }

      // The ids mix camelCase and snake_case; lookups use them exactly as declared, so renaming
      // one in the layout also means changing the matching R.id reference here.
      id = R.id.subscription_icon;
      ImageView subscriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionIcon == null) {
        break missingId;
      }

      id = R.id.subscription_text;
      TextView subscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionText == null) {
        break missingId;
      }

      id = R.id.viewStats;
      TextView viewStats = ViewBindings.findChildViewById(rootView, id);
      if (viewStats == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a root of the wrong type fails with
      // ClassCastException rather than a missing-id error.
      return new ViewDeviationHeaderBinding((ConstraintLayout) rootView, deviationTitle,
          publishDate, subscriptionIcon, subscriptionText, viewStats);
    }
    // getResourceName converts the stored numeric id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
