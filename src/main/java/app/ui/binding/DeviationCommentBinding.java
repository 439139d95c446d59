/*
 * Wraps an existing comment and bottom-bar view tree: the add-comment bar, the comment and
 * favourite counters, two LottieAnimationView favourites, the MltMeterSlider, the publish time,
 * the reason text and the share icon. Only bind is offered, so the views must already exist before
 * a binding is made. bind requires fourteen child IDs, although ten of them are exposed as fields,
 * so removing any of the fourteen from the layout makes bind throw. Lookups run in a fixed order,
 * and the first absent ID ends the search.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.MltMeterSlider;
import com.zenvovio.android.damobile.view.UserAvatar;

public final class DeviationCommentBinding {
  /**
   * Root cast from the view given to bind; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addCommentBar;

  @NonNull
  public final TextView bottomBarCommentCount;

  @NonNull
  public final LinearLayout bottomBarCommentPanel;

  @NonNull
  public final LottieAnimationView bottomBarFav;

  @NonNull
  public final TextView bottomBarFavCount;

  @NonNull
  public final LottieAnimationView faveTooltipAnim;

  @NonNull
  public final MltMeterSlider mltMeter;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final ImageView share;

  private DeviationCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addCommentBar, @NonNull TextView addCommentText,
      @NonNull ImageView bottomBarComment, @NonNull TextView bottomBarCommentCount,
      @NonNull LinearLayout bottomBarCommentPanel, @NonNull LottieAnimationView bottomBarFav,
      @NonNull TextView bottomBarFavCount, @NonNull ConstraintLayout bottomMenu,
      @NonNull LottieAnimationView faveTooltipAnim, @NonNull MltMeterSlider mltMeter,
      @NonNull UserAvatar profilePicture, @NonNull TextView publishTime,
      @NonNull TextView reasonText, @NonNull ImageView share) {
    this.rootView = rootView;
    this.addCommentBar = addCommentBar;
    this.bottomBarCommentCount = bottomBarCommentCount;
    this.bottomBarCommentPanel = bottomBarCommentPanel;
    this.bottomBarFav = bottomBarFav;
    this.bottomBarFavCount = bottomBarFavCount;
    this.faveTooltipAnim = faveTooltipAnim;
    this.mltMeter = mltMeter;
    this.publishTime = publishTime;
    this.reasonText = reasonText;
    this.share = share;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate method, this is the only way in. The caller supplies a root that already
   * contains all fourteen IDs, whether it was inflated elsewhere or is part of a larger tree.
   */
  @NonNull
  public static DeviationCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's ID. For
    // example, if bottomMenu is absent, the seven lookups before it pass, id equals
    // R.id.bottomMenu, and control jumps past the constructor to the throw.
    missingId: {
      id = R.id.addCommentBar;
      ConstraintLayout addCommentBar = ViewBindings.findChildViewById(rootView, id);
      if (addCommentBar == null) {
        break missingId;
      }

      id = R.id.addCommentText;
      TextView addCommentText = ViewBindings.findChildViewById(rootView, id);
      if (addCommentText == null) {
        break missingId;
      }

      id = R.id.bottomBarComment;
      ImageView bottomBarComment = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarComment == null) {
        break missingId;
      }

      id = R.id.bottomBarCommentCount;
      TextView bottomBarCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarCommentCount == null) {
        break missingId;
      }

      id = R.id.bottomBarCommentPanel;
      LinearLayout bottomBarCommentPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarCommentPanel == null) {
        break missingId;
      }

      id = R.id.bottomBarFav;
      LottieAnimationView bottomBarFav = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarFav == null) {
        break missingId;
      }

      id = R.id.bottomBarFavCount;
      TextView bottomBarFavCount = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarFavCount == null) {
        break missingId;
      }

      id = R.id.bottomMenu;
      ConstraintLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.faveTooltipAnim;
      LottieAnimationView faveTooltipAnim = ViewBindings.findChildViewById(rootView, id);
      if (faveTooltipAnim == null) {
        break missingId;
      }

      id = R.id.mlt_meter;
      // findChildViewById is generic, so its result is assigned straight to MltMeterSlider. If the
      // view with this ID is of another class, the assignment throws ClassCastException instead of
      // reaching the missing-ID path.
      MltMeterSlider mltMeter = ViewBindings.findChildViewById(rootView, id);
      if (mltMeter == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      UserAvatar profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.publishTime;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.reasonText;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Every lookup has passed by this point, but the cast still requires the root to be a
      // ConstraintLayout.
      return new DeviationCommentBinding((ConstraintLayout) rootView, addCommentBar, addCommentText,
          bottomBarComment, bottomBarCommentCount, bottomBarCommentPanel, bottomBarFav,
          bottomBarFavCount, bottomMenu, faveTooltipAnim, mltMeter, profilePicture, publishTime,
          reasonText, share);
    }
    // Converts the stored id into its resource name for the message, so a layout change that drops
    // a required view fails at bind time with a name, not later with a null reference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
