/*
 * Binds the meter layout: a MotionLayout root holding a knob and its background, a ruler with left
 * and right glows, less and more glows, two text labels, a guideline and a Lottie star animation.
 * bind resolves every required child by id in a fixed order and stops at the first one that is
 * absent. inflate builds R.layout.mlt_meter, optionally attaches it, and delegates to bind.
 * Callers reach the views through the public fields; rootLayout stands for the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class MltMeterBinding {
  @NonNull
  public final View lessGlow;

  @NonNull
  public final View meterKnob;

  @NonNull
  public final View meterKnobBg;

  @NonNull
  public final View meterRuler;

  @NonNull
  public final View meterRulerLeftGlow;

  @NonNull
  public final View meterRulerRightGlow;

  @NonNull
  public final View moreGlow;

  /**
   * The root view typed as MotionLayout, so MotionLayout methods can be called on it without a
   * cast.
   */
  @NonNull
  public final MotionLayout rootLayout;

  /**
   * The Lottie animation view found under the id starAnim.
   */
  @NonNull
  public final LottieAnimationView starAnim;

  private MltMeterBinding(@NonNull MotionLayout rootView, @NonNull Guideline guidelineCenter,
      @NonNull View lessGlow, @NonNull View meterKnob, @NonNull View meterKnobBg,
      @NonNull View meterRuler, @NonNull View meterRulerLeftGlow, @NonNull View meterRulerRightGlow,
      @NonNull View moreGlow, @NonNull MotionLayout rootLayout, @NonNull TextView showLessText,
      @NonNull TextView showMoreText, @NonNull LottieAnimationView starAnim) {
    this.lessGlow = lessGlow;
    this.meterKnob = meterKnob;
    this.meterKnobBg = meterKnobBg;
    this.meterRuler = meterRuler;
    this.meterRulerLeftGlow = meterRulerLeftGlow;
    this.meterRulerRightGlow = meterRulerRightGlow;
    this.moreGlow = moreGlow;
    this.rootLayout = rootLayout;
    this.starAnim = starAnim;
  }

  @NonNull
  public static MltMeterBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with id naming it.
    int id;
    missingId: {
      // guideline_center, show_less_text and show_more_text are looked up and null-checked like
      // the stored views. A layout lacking any of them therefore fails bind.
      id = R.id.guideline_center;
      Guideline guidelineCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.less_glow;
      View lessGlow = ViewBindings.findChildViewById(rootView, id);
      if (lessGlow == null) {
        break missingId;
      }

      id = R.id.mlt_meter_knob;
      View meterKnob = ViewBindings.findChildViewById(rootView, id);
      if (meterKnob == null) {
        break missingId;
      }

      id = R.id.mlt_meter_knob_bg;
      View meterKnobBg = ViewBindings.findChildViewById(rootView, id);
      if (meterKnobBg == null) {
        break missingId;
      }

      id = R.id.mlt_meter_ruler;
      View meterRuler = ViewBindings.findChildViewById(rootView, id);
      if (meterRuler == null) {
        break missingId;
      }

      id = R.id.mlt_meter_ruler_left_glow;
      View meterRulerLeftGlow = ViewBindings.findChildViewById(rootView, id);
      if (meterRulerLeftGlow == null) {
        break missingId;
      }

      id = R.id.mlt_meter_ruler_right_glow;
      View meterRulerRightGlow = ViewBindings.findChildViewById(rootView, id);
      if (meterRulerRightGlow == null) {
        break missingId;
      }

      id = R.id.more_glow;
      View moreGlow = ViewBindings.findChildViewById(rootView, id);
      if (moreGlow == null) {
        break missingId;
      }

      // This cast runs only after the first eight lookups have succeeded. A root that is not a
      // MotionLayout passes those checks and then throws ClassCastException here, not the
      // missing-id message.
      MotionLayout rootLayout = (MotionLayout) rootView;

      id = R.id.show_less_text;
      TextView showLessText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showLessText == null) {
        break missingId;
      }

      id = R.id.show_more_text;
      TextView showMoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreText == null) {
        break missingId;
      }

      id = R.id.starAnim;
      // A view with this id that is not a LottieAnimationView throws ClassCastException rather
      // than counting as missing.
      LottieAnimationView starAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (starAnim == null) {
        break missingId;
      }

      // rootView is cast again and also passed as rootLayout, so both arguments refer to the same
      // view.
      return new MltMeterBinding((MotionLayout) rootView, guidelineCenter, lessGlow, meterKnob,
          meterKnobBg, meterRuler, meterRulerLeftGlow, meterRulerRightGlow, moreGlow, rootLayout,
          showLessText, showMoreText, starAnim);
    }
    // Example: with every view present except starAnim, the message ends in id/starAnim, because
    // id was last set to that value before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MltMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. attachToParent true then
    // adds the root explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.mlt_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
