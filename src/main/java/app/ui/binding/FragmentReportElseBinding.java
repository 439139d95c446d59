/*
 * Holds typed references to the views of a report screen that offers four choices (abuse, harm,
 * misplaced and spam), each with a container area and a radio button. inflate builds the tree from
 * the layout and passes its root to bind, and bind can also wrap a tree that already exists. bind
 * checks twenty required ids in a fixed order and either builds the binding or throws naming the
 * first id it could not find. The binding only holds references; it sets no listeners and no
 * state.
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

/**
 * Binding for {@link R.layout#fragment_report_else}
 */
@SuppressWarnings("ALL")
public final class FragmentReportElseBinding {
  /**
   * Root of the bound tree, stored as the ConstraintLayout that bind casts it to and readable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container for the abuse choice. It and the other three area fields are found by their own ids
   * and are separate views from the radio buttons.
   */
  @NonNull
  public final ConstraintLayout abuseArea;

  /**
   * Back and close controls are plain ImageViews; any click handling has to be attached by the
   * caller.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Single action button of the screen, looked up under the generic id button.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout harmArea;

  @NonNull
  public final ConstraintLayout misplacedArea;

  /**
   * Four radio buttons, one per choice. They are found one at a time by id, and nothing here
   * groups them or enforces that only one is checked.
   */
  @NonNull
  public final RadioButton radioAbuse;

  @NonNull
  public final RadioButton radioHarm;

  @NonNull
  public final RadioButton radioMisplaced;

  @NonNull
  public final RadioButton radioSpam;

  @NonNull
  public final ConstraintLayout spamArea;

  /**
   * Receives every view that bind found, including headers, explanations, the scroll view and the
   * title, but keeps only the views assigned below as fields.
   */
  private FragmentReportElseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout abuseArea, @NonNull ImageView backButton, @NonNull Button button,
      @NonNull ImageView closeButton, @NonNull TextView explanationAbuse,
      @NonNull TextView explanationHarm, @NonNull TextView explanationMisplaced,
      @NonNull TextView explanationSpam, @NonNull ConstraintLayout harmArea,
      @NonNull TextView headerAbuse, @NonNull TextView headerHarm,
      @NonNull TextView headerMisplaced, @NonNull TextView headerSpam,
      @NonNull ConstraintLayout misplacedArea, @NonNull RadioButton radioAbuse,
      @NonNull RadioButton radioHarm, @NonNull RadioButton radioMisplaced,
      @NonNull RadioButton radioSpam, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout spamArea, @NonNull TextView title) {
    this.rootView = rootView;
    this.abuseArea = abuseArea;
    this.backButton = backButton;
    this.button = button;
    this.closeButton = closeButton;
    this.harmArea = harmArea;
    this.misplacedArea = misplacedArea;
    this.radioAbuse = radioAbuse;
    this.radioHarm = radioHarm;
    this.radioMisplaced = radioMisplaced;
    this.radioSpam = radioSpam;
    this.spamArea = spamArea;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportElseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root as the returned view, so
    // bind gets that root and never the parent. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_report_else, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportElseBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block, leaving id set to the id that failed.
    // findChildViewById searches only the root's children, so the root view itself can never match
    // one of these ids.
    missingId: {
      id = R.id.abuse_area;
      ConstraintLayout abuseArea = ViewBindings.findChildViewById(rootView, id);
      if (abuseArea == null) {
        break missingId;
      }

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

      // The explanation and header lookups below are required like the rest. Removing any of those
      // ids from the layout makes bind throw even though the binding exposes no field for them.
      id = R.id.explanation_abuse;
      TextView explanationAbuse = ViewBindings.findChildViewById(rootView, id);
      if (explanationAbuse == null) {
        break missingId;
      }

      id = R.id.explanation_harm;
      TextView explanationHarm = ViewBindings.findChildViewById(rootView, id);
      if (explanationHarm == null) {
        break missingId;
      }

      id = R.id.explanation_misplaced;
      TextView explanationMisplaced = ViewBindings.findChildViewById(rootView, id);
      if (explanationMisplaced == null) {
        break missingId;
      }

      id = R.id.explanation_spam;
      TextView explanationSpam = ViewBindings.findChildViewById(rootView, id);
      if (explanationSpam == null) {
        break missingId;
      }

      id = R.id.harm_area;
      ConstraintLayout harmArea = ViewBindings.findChildViewById(rootView, id);
      if (harmArea == null) {
        break missingId;
      }

      id = R.id.header_abuse;
      TextView headerAbuse = ViewBindings.findChildViewById(rootView, id);
      if (headerAbuse == null) {
        break missingId;
      }

      id = R.id.header_harm;
      TextView headerHarm = ViewBindings.findChildViewById(rootView, id);
      if (headerHarm == null) {
        break missingId;
      }

      id = R.id.header_misplaced;
      TextView headerMisplaced = ViewBindings.findChildViewById(rootView, id);
      if (headerMisplaced == null) {
        break missingId;
      }

      id = R.id.header_spam;
      TextView headerSpam = ViewBindings.findChildViewById(rootView, id);
      if (headerSpam == null) {
        break missingId;
      }

      id = R.id.misplaced_area;
      ConstraintLayout misplacedArea = ViewBindings.findChildViewById(rootView, id);
      if (misplacedArea == null) {
        break missingId;
      }

      id = R.id.radio_abuse;
      RadioButton radioAbuse = ViewBindings.findChildViewById(rootView, id);
      if (radioAbuse == null) {
        break missingId;
      }

      id = R.id.radio_harm;
      RadioButton radioHarm = ViewBindings.findChildViewById(rootView, id);
      if (radioHarm == null) {
        break missingId;
      }

      id = R.id.radio_misplaced;
      RadioButton radioMisplaced = ViewBindings.findChildViewById(rootView, id);
      if (radioMisplaced == null) {
        break missingId;
      }

      id = R.id.radio_spam;
      RadioButton radioSpam = ViewBindings.findChildViewById(rootView, id);
      if (radioSpam == null) {
        break missingId;
      }

      // The scroll view and title are also required: bind throws if either is missing from the
      // layout.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spam_area;
      ConstraintLayout spamArea = ViewBindings.findChildViewById(rootView, id);
      if (spamArea == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given tree is not a ConstraintLayout.
      return new FragmentReportElseBinding((ConstraintLayout) rootView, abuseArea, backButton, button, closeButton, explanationAbuse, explanationHarm, explanationMisplaced, explanationSpam, harmArea, headerAbuse, headerHarm, headerMisplaced, headerSpam, misplacedArea, radioAbuse, radioHarm, radioMisplaced, radioSpam, scrollView, spamArea, title);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, for
    // example the name of back_button if that is the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
