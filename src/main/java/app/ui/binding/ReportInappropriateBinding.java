/*
 * Binds the fragment_report_inappropriate layout: a ConstraintLayout with back and close images, a
 * button, three radio buttons, three area layouts, three headers, three explanation texts, a
 * scroll view and a title. bind looks up all seventeen children in a fixed order and throws naming
 * the first absent one. The binding then exposes eleven of them as fields. inflate creates the
 * layout, optionally adds it to a parent and delegates to bind.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ReportInappropriateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout matureArea;

  @NonNull
  public final TextView matureExplanation;

  /**
   * The three radio buttons are separate fields; nothing in this class groups them or links each
   * one to its area.
   */
  @NonNull
  public final RadioButton radioMature;

  @NonNull
  public final RadioButton radioSexually;

  @NonNull
  public final RadioButton radioUnderage;

  @NonNull
  public final ConstraintLayout sexualArea;

  @NonNull
  public final TextView sexualExplanation;

  @NonNull
  public final ConstraintLayout underageArea;

  /**
   * Parameter order follows bind's lookup order, which is alphabetical by resource id, not the
   * field order above. Swapping two arguments of the same type, such as radioMature and
   * radioSexually, would still compile and silently assign each view to the other field.
   */
  private ReportInappropriateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull Button button, @NonNull ImageView closeButton,
      @NonNull TextView matureExplanation, @NonNull TextView sexualExplanation,
      @NonNull TextView underageExplanation, @NonNull TextView headerMature,
      @NonNull TextView headerSexually, @NonNull TextView headerUnderage,
      @NonNull ConstraintLayout matureArea, @NonNull RadioButton radioMature,
      @NonNull RadioButton radioSexually, @NonNull RadioButton radioUnderage,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout sexualArea,
      @NonNull TextView title, @NonNull ConstraintLayout underageArea) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.button = button;
    this.closeButton = closeButton;
    this.matureArea = matureArea;
    this.matureExplanation = matureExplanation;
    this.radioMature = radioMature;
    this.radioSexually = radioSexually;
    this.radioUnderage = radioUnderage;
    this.sexualArea = sexualArea;
    this.sexualExplanation = sexualExplanation;
    this.underageArea = underageArea;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Because lookups go in alphabetical id order, when several views are absent the message names
   * the alphabetically first. For example, with radio_underage and title both missing it names
   * radio_underage.
   */
  @NonNull
  public static ReportInappropriateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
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

      // The explanation ids put the category last, as in explanation_mature, while the fields put
      // it first, as in matureExplanation; keep both in step when renaming.
      id = R.id.explanation_mature;
      TextView matureExplanation = ViewBindings.findChildViewById(rootView, id);
      if (matureExplanation == null) {
        break missingId;
      }

      id = R.id.explanation_sexually;
      TextView sexualExplanation = ViewBindings.findChildViewById(rootView, id);
      if (sexualExplanation == null) {
        break missingId;
      }

      id = R.id.explanation_underage;
      TextView underageExplanation = ViewBindings.findChildViewById(rootView, id);
      if (underageExplanation == null) {
        break missingId;
      }

      id = R.id.header_mature;
      TextView headerMature = ViewBindings.findChildViewById(rootView, id);
      if (headerMature == null) {
        break missingId;
      }

      id = R.id.header_sexually;
      TextView headerSexually = ViewBindings.findChildViewById(rootView, id);
      if (headerSexually == null) {
        break missingId;
      }

      id = R.id.header_underage;
      TextView headerUnderage = ViewBindings.findChildViewById(rootView, id);
      if (headerUnderage == null) {
        break missingId;
      }

      id = R.id.mature_area;
      ConstraintLayout matureArea = ViewBindings.findChildViewById(rootView, id);
      if (matureArea == null) {
        break missingId;
      }

      id = R.id.radio_mature;
      RadioButton radioMature = ViewBindings.findChildViewById(rootView, id);
      if (radioMature == null) {
        break missingId;
      }

      id = R.id.radio_sexually;
      RadioButton radioSexually = ViewBindings.findChildViewById(rootView, id);
      if (radioSexually == null) {
        break missingId;
      }

      id = R.id.radio_underage;
      RadioButton radioUnderage = ViewBindings.findChildViewById(rootView, id);
      if (radioUnderage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sexual_area;
      ConstraintLayout sexualArea = ViewBindings.findChildViewById(rootView, id);
      if (sexualArea == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.underage_area;
      ConstraintLayout underageArea = ViewBindings.findChildViewById(rootView, id);
      if (underageArea == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seventeen lookups succeed.
      return new ReportInappropriateBinding((ConstraintLayout) rootView, backButton, button,
          closeButton, matureExplanation, sexualExplanation, underageExplanation, headerMature,
          headerSexually, headerUnderage, matureArea, radioMature, radioSexually, radioUnderage,
          scrollView, sexualArea, title, underageArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false, adds the root to parent only when attachToParent is true,
   * then binds the new root.
   */
  @NonNull
  public static ReportInappropriateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_inappropriate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
