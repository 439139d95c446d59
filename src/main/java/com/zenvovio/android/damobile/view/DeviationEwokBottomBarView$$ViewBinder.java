/*
 * Connects a DeviationEwokBottomBarView to the views of its inflated layout. bind looks up each
 * required view by resource ID in the source, casts it into the matching package-private field of
 * the target, and attaches a click listener for each handler. Four views serve as both a field and
 * a click source, so one lookup feeds both. Four more views are click sources only. Each listener
 * is a small nested class that holds the binder and the target and calls one target method. unbind
 * clears the five view fields.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class DeviationEwokBottomBarView$$ViewBinder<T extends DeviationEwokBottomBarView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with an exception that includes the description string when the view
    // is absent, so a layout missing any of these IDs breaks binding. castView reports a view of
    // the wrong type using the same text.
    target.flipper = ((ViewFlipper)finder.castView((View)finder.findRequiredView(source, 2131689710, "field 'flipper'"), 2131689710, "field 'flipper'"));
    // The looked-up view is kept in a local so the same instance becomes the field and also gets
    // the click listener, with no second lookup. The local is reused for the next three
    // field-and-listener pairs.
    View view = (View)finder.findRequiredView(source, 2131689708, "field 'authorAvatar' and method 'onClickAvatar'");
    target.authorAvatar = ((SimpleDraweeView)finder.castView(view, 2131689708, "field 'authorAvatar'"));
    view.setOnClickListener(new OnClickAvatarListener(this, target));
    view = (View)finder.findRequiredView(source, 2131689711, "field 'commentCount' and method 'onClickComments'");
    target.commentCount = ((TextView)finder.castView(view, 2131689711, "field 'commentCount'"));
    view.setOnClickListener(new OnClickCommentsListener(this, target));
    view = (View)finder.findRequiredView(source, 2131689712, "field 'favCount' and method 'onClickFavs'");
    target.favCount = ((TextView)finder.castView(view, 2131689712, "field 'favCount'"));
    view.setOnClickListener(new OnClickFavsListener(this, target));
    view = (View)finder.findRequiredView(source, 2131689709, "field 'username' and method 'onClickUsername'");
    target.username = ((TextView)finder.castView(view, 2131689709, "field 'username'"));
    view.setOnClickListener(new OnClickUsernameListener(this, target));
    ((View)finder.findRequiredView(source, 2131689713, "method 'onClickNext'")).setOnClickListener(new OnClickNextListener(this, target));
    ((View)finder.findRequiredView(source, 2131689714, "method 'onClickPrev'")).setOnClickListener(new OnClickPrevListener(this, target));
    ((View)finder.findRequiredView(source, 2131689716, "method 'onClickMlt'")).setOnClickListener(new OnClickMltListener(this, target));
    ((View)finder.findRequiredView(source, 2131689715, "method 'onClickShare'")).setOnClickListener(new OnClickShareListener(this, target));
  }

  /**
   * Only the five fields are nulled. The click listeners set in bind stay attached to their views
   * and keep their reference to the target.
   */
  @Override
  public void unbind(T target)
  {
    target.flipper = null;
    target.authorAvatar = null;
    target.commentCount = null;
    target.favCount = null;
    target.username = null;
  }

  /**
   * Each listener extends ButterKnife's DebouncingOnClickListener. Its onClick forwards to
   * doClick, and it drops further clicks on any such listener until the first one has been handled
   * on the main thread. The view argument is ignored, and only the target method runs.
   */
  static class OnClickAvatarListener extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    OnClickAvatarListener(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickAvatar();
    }
  }

  /**
   * Same pattern as the avatar listener, calling onClickComments, which opens the deviation's full
   * view.
   */
  static class OnClickCommentsListener extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    OnClickCommentsListener(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickComments();
    }
  }

  /**
   * Calls onClickFavs, which records a tracking event before opening the full view.
   */
  static class OnClickFavsListener extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    OnClickFavsListener(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickFavs();
    }
  }

  /**
   * Calls onClickUsername, which leads to the same profile logic as the avatar.
   */
  static class OnClickUsernameListener extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    OnClickUsernameListener(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickUsername();
    }
  }

  /**
   * Calls onClickNext, which flips the bar's ViewFlipper forward with left-moving animations.
   */
  static class OnClickNextListener extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    OnClickNextListener(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickNext();
    }
  }

  /**
   * Calls onClickPrev, the mirror of onClickNext.
   */
  static class OnClickPrevListener extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    OnClickPrevListener(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickPrev();
    }
  }

  /**
   * Calls onClickMlt, which replaces the screen with a more-like-this torpedo fragment.
   */
  static class OnClickMltListener extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    OnClickMltListener(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickMlt();
    }
  }

  /**
   * Calls onClickShare, which tracks the tap and starts the submission screen.
   */
  static class OnClickShareListener extends DebouncingOnClickListener {
    final DeviationEwokBottomBarView$$ViewBinder binder;
    final DeviationEwokBottomBarView target;

    OnClickShareListener(DeviationEwokBottomBarView$$ViewBinder binder, DeviationEwokBottomBarView target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickShare();
    }
  }
}
