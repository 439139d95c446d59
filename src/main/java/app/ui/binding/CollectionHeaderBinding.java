/*
 * Holds typed references to the views of a collection header whose root is a MotionLayout, so
 * callers reach its buttons, cover image, text fields and gradient without repeated lookups.
 * Instances come only from bind, which looks up each required child by id in a fixed order and
 * hands the results to the private constructor. Once built, every field is final and points into
 * that same view tree. A missing child stops binding at the first gap and raises an exception
 * naming that child's id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.viewbinding.ViewBindings;
import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class CollectionHeaderBinding {
  /**
   * Same object as motionLayout: both come from casting the view given to bind.
   */
  private final MotionLayout rootView;

  public final Button addDeviationsButton;

  public final ImageView backButton;

  public final FrameLayout background;

  public final TextView count;

  public final SimpleDraweeView cover;

  public final TextView description;

  public final ImageView editButton;

  public final View gradient;

  public final MotionLayout motionLayout;

  public final ImageView premiumMark;

  public final ImageView threeDots;

  public final TextView title;

  public final TextView titleCount;

  private CollectionHeaderBinding(MotionLayout rootView,
      Button addDeviationsButton, ImageView backButton,
      FrameLayout background, TextView count, SimpleDraweeView cover,
      TextView description, ImageView editButton, View gradient,
      MotionLayout motionLayout, ImageView premiumMark,
      ImageView threeDots, TextView title, TextView titleCount) {
    this.rootView = rootView;
    this.addDeviationsButton = addDeviationsButton;
    this.backButton = backButton;
    this.background = background;
    this.count = count;
    this.cover = cover;
    this.description = description;
    this.editButton = editButton;
    this.gradient = gradient;
    this.motionLayout = motionLayout;
    this.premiumMark = premiumMark;
    this.threeDots = threeDots;
    this.title = title;
    this.titleCount = titleCount;
  }

  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException rather than the named-id NullPointerException when a child has
   * another type or the root is not a MotionLayout.
   */
  public static CollectionHeaderBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while full success
    // returns from inside it, so the throw is reached only when a view is absent. Example: if
    // add_deviations_button, backButton and background are found but count is not, id still holds
    // R.id.count and that is the name reported; the later ids are never looked up.
    missingId: {
      id = R.id.add_deviations_button;
      Button addDeviationsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addDeviationsButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      FrameLayout background = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      // The root itself is the MotionLayout, so there is no lookup or null check and id keeps the
      // gradient id. If rootView is another type, the cast fails here, before premium_mark is
      // searched.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.premium_mark;
      ImageView premiumMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumMark == null) {
        break missingId;
      }

      id = R.id.three_dots;
      ImageView threeDots = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (threeDots == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      return new CollectionHeaderBinding((MotionLayout) rootView, addDeviationsButton, backButton,
          background, count, cover, description, editButton, gradient, motionLayout, premiumMark,
          threeDots, title, titleCount);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
