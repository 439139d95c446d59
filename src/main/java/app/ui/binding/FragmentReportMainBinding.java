/*
 * Binds the fragment_report_main layout, rooted at a ConstraintLayout, and exposes its action
 * Button, the close ImageView and the RadioGroup of options. inflate builds the tree and calls
 * bind. bind requires nine children in order, including four RadioButtons, a ScrollView and the
 * title TextView, and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class FragmentReportMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from id button, not from an id named after the field.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Resolved from id options, found independently of the four RadioButtons below, so this code
   * does not itself verify that they are its children.
   */
  @NonNull
  public final RadioGroup reportOptions;

  private FragmentReportMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull ImageView closeButton,
      @NonNull RadioGroup reportOptions, @NonNull RadioButton radioDontWant,
      @NonNull RadioButton radioElse, @NonNull RadioButton radioInappropriate,
      @NonNull RadioButton radioIp, @NonNull ScrollView scrollView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.reportOptions = reportOptions;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, if any, while attachment is decided by attachToParent below.
    View root = inflater.inflate(R.layout.fragment_report_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Field names differ from several ids (button to actionButton, options to reportOptions, title
    // to titleView), so a missing-view message names the layout id, not the field.
    missingId: {
      id = R.id.button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.options;
      RadioGroup reportOptions = ViewBindings.findChildViewById(rootView, id);
      if (reportOptions == null) {
        break missingId;
      }

      id = R.id.radio_dont_want;
      RadioButton radioDontWant = ViewBindings.findChildViewById(rootView, id);
      if (radioDontWant == null) {
        break missingId;
      }

      id = R.id.radio_else;
      RadioButton radioElse = ViewBindings.findChildViewById(rootView, id);
      if (radioElse == null) {
        break missingId;
      }

      // The id is spelled radio_inapropriate in the layout resources, and this lookup must use
      // that exact spelling.
      id = R.id.radio_inapropriate;
      RadioButton radioInappropriate = ViewBindings.findChildViewById(rootView, id);
      if (radioInappropriate == null) {
        break missingId;
      }

      id = R.id.radio_ip;
      RadioButton radioIp = ViewBindings.findChildViewById(rootView, id);
      if (radioIp == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A TextView under id title; the same id name is also used by other layouts bound in this
      // package, and each lookup is resolved within its own root.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FragmentReportMainBinding((ConstraintLayout) rootView, actionButton, closeButton,
          reportOptions, radioDontWant, radioElse, radioInappropriate, radioIp, scrollView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
