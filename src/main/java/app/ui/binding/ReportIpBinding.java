/*
 * Binds the IP report screen: a ConstraintLayout root with back and close image buttons, an action
 * button, a title, a scroll view, and radio buttons, areas, headers and explanation texts for the
 * mine and someone cases. inflate builds the layout and calls bind. bind requires thirteen child
 * ids, looked up in alphabetical order of id name, and only then runs the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ReportIpBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  public final Button button;

  public final ImageView closeButton;

  public final ConstraintLayout mineIpArea;

  public final RadioButton radioMine;

  public final RadioButton radioSomeone;

  public final ConstraintLayout someOneIpArea;

  private ReportIpBinding(ConstraintLayout rootView, ImageView backButton,
      Button button, ImageView closeButton, TextView explanationMine,
      TextView explanationSomeone, TextView headerMine,
      TextView headerSomeone, ConstraintLayout mineIpArea,
      RadioButton radioMine, RadioButton radioSomeone,
      ScrollView scrollView, ConstraintLayout someOneIpArea,
      TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.button = button;
    this.closeButton = closeButton;
    this.mineIpArea = mineIpArea;
    this.radioMine = radioMine;
    this.radioSomeone = radioSomeone;
    this.someOneIpArea = someOneIpArea;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReportIpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent provide layout params while the root itself is returned
    // and passed to bind.
    View root = inflater.inflate(R.layout.fragment_report_ip, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportIpBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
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

      id = R.id.explanation_mine;
      TextView explanationMine = ViewBindings.findChildViewById(rootView, id);
      if (explanationMine == null) {
        break missingId;
      }

      id = R.id.explanation_someone;
      TextView explanationSomeone = ViewBindings.findChildViewById(rootView, id);
      if (explanationSomeone == null) {
        break missingId;
      }

      id = R.id.header_mine;
      TextView headerMine = ViewBindings.findChildViewById(rootView, id);
      if (headerMine == null) {
        break missingId;
      }

      id = R.id.header_someone;
      TextView headerSomeone = ViewBindings.findChildViewById(rootView, id);
      if (headerSomeone == null) {
        break missingId;
      }

      id = R.id.mine_ip_area;
      ConstraintLayout mineIpArea = ViewBindings.findChildViewById(rootView, id);
      if (mineIpArea == null) {
        break missingId;
      }

      id = R.id.radio_mine;
      RadioButton radioMine = ViewBindings.findChildViewById(rootView, id);
      if (radioMine == null) {
        break missingId;
      }

      id = R.id.radio_someone;
      RadioButton radioSomeone = ViewBindings.findChildViewById(rootView, id);
      if (radioSomeone == null) {
        break missingId;
      }

      // The scroll view is looked up below the root like any other child; the root itself must
      // still be a ConstraintLayout.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The id is someone_ip_area while the field is spelled someOneIpArea; code using the binding
      // refers to the field name.
      id = R.id.someone_ip_area;
      ConstraintLayout someOneIpArea = ViewBindings.findChildViewById(rootView, id);
      if (someOneIpArea == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast ties the root to the ConstraintLayout type that getRoot returns; another root
      // type throws ClassCastException here.
      return new ReportIpBinding((ConstraintLayout) rootView, backButton, button, closeButton,
          explanationMine, explanationSomeone, headerMine, headerSomeone, mineIpArea, radioMine,
          radioSomeone, scrollView, someOneIpArea, title);
    }
    // With radio_mine present but radio_someone absent, id was last set to R.id.radio_someone, so
    // the exception message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
