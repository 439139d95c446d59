/*
 * Holds typed references to the views of a report result screen: back and close icons, an action
 * button and a LinearLayout called contents. inflate builds the tree from the layout and hands its
 * root to bind, and bind looks up six required ids in a fixed order. It either returns a fully
 * populated binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * Binding for {@link R.layout#fragment_report_generated}
 */
@SuppressWarnings("ALL")
public final class FragmentReportGeneratedBinding {
  /**
   * Root of the bound tree, stored as the ConstraintLayout that bind casts it to and readable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView closeButton;

  /**
   * LinearLayout container found under the contents id; the binding does not add any children to
   * it.
   */
  @NonNull
  public final LinearLayout contents;

  /**
   * Receives the scroll view and title as well, but stores only the views assigned below.
   */
  private FragmentReportGeneratedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull Button button, @NonNull ImageView closeButton,
      @NonNull LinearLayout contents, @NonNull ScrollView scrollView, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.button = button;
    this.closeButton = closeButton;
    this.contents = contents;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportGeneratedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root for bind; the optional
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_generated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportGeneratedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labelled block with id still set to the failing id. The
    // scroll_view and title lookups are required even though no field keeps them.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contents;
      LinearLayout contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentReportGeneratedBinding((ConstraintLayout) rootView, backButton, button, closeButton, contents, scrollView, title);
    }
    // The message carries the resource name of the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
